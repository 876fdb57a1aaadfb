/*
 * Builds the personal-center page: it inflates the layout, reads the saved user record through
 * SharePreferenceUtil, and shows or hides each settings row by the stored level before wiring its
 * clicks. Every row that has this fragment as its listener ends up in onClick. onClick maps the
 * clicked view id to an activity to open, to an external page, or to logging out. The level and
 * the name shown in mcstrtxt are both read from the preferences during setup.
 */
package com.ym.ymcable.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.AddShadress;
import com.ym.ymcable.activity.ChangeName;
import com.ym.ymcable.activity.ChangePwd;
import com.ym.ymcable.activity.LoginActivity;
import com.ym.ymcable.activity.TgflWeb;
import com.ym.ymcable.activity.Yhsp;
import com.ym.ymcable.activity.Zhye;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

/*
 * @Description 首页个人中心界面
 */
public class FourthViewFragment extends Fragment implements View.OnClickListener{
    
	/**
	 * Reassigned on every onCreateView, so it points at the instance whose view was built most
	 * recently.
	 */
	public  static FourthViewFragment   fourfrgcon;
	private  RelativeLayout     xgmcbtn_rlyt,xgmm_rlyt,xgshdz_rlyt,tgfl_rlyt;
	private  RelativeLayout     zhye_rlyt,yhsp_rlyt,jrym_rlyt,tczh_rlyt,wytg_rlyt;
	public  TextView  mcstrtxt;
	private SharePreferenceUtil  spf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_siye, container, false);
		fourfrgcon= this;
		// Must be created before initView, which reads the level and the name from it; in the
		// other order spf would still be null there.
		spf=new SharePreferenceUtil(getActivity(), Constants.SAVE_USER);
		initView(rootView);
		return rootView;
	}

	/**
	 * Looks up each row, then applies the per-level rules; a row only reacts to taps if
	 * setOnClickListener was called on it here, so a row left without a listener does nothing even
	 * when visible.
	 */
	public void initView(View view){
		
	   xgmcbtn_rlyt=(RelativeLayout)view.findViewById(R.id.xgmcbtn_rlyt); 
	   xgmcbtn_rlyt.setOnClickListener(this);
	   xgmm_rlyt=(RelativeLayout)view.findViewById(R.id.xgmm_rlyt);  
	   xgmm_rlyt.setOnClickListener(this);   
	   xgshdz_rlyt=(RelativeLayout)view.findViewById(R.id.xgshdz_rlyt);
	   zhye_rlyt=(RelativeLayout)view.findViewById(R.id.zhye_rlyt);
	   yhsp_rlyt=(RelativeLayout)view.findViewById(R.id.yhsp_rlyt);
	   tgfl_rlyt=(RelativeLayout)view.findViewById(R.id.tgfl_rlyt);
	   jrym_rlyt=(RelativeLayout)view.findViewById(R.id.jrym_rlyt);
	   jrym_rlyt.setOnClickListener(this);
	   tczh_rlyt=(RelativeLayout)view.findViewById(R.id.tczh_rlyt);
	   tczh_rlyt.setOnClickListener(this);
	   
	   //==进行权限管理
	   Log.v("级别=", ""+spf.getJibie());
	   // Levels 3, 8, 9 and 10 each set an explicit layout, for example level 3 hides the address
	   // row and levels 9 and 10 hide the discount row; any other value falls to default, where
	   // the address and discount rows keep their layout visibility and get no listener.
	   switch(spf.getJibie()){
	       case 3://=====3
		    xgmcbtn_rlyt.setVisibility(View.VISIBLE);
			xgmm_rlyt.setVisibility(View.VISIBLE);
			xgshdz_rlyt.setVisibility(View.GONE);
			zhye_rlyt.setVisibility(View.VISIBLE);
			yhsp_rlyt.setVisibility(View.VISIBLE);
			zhye_rlyt.setOnClickListener(this);
			yhsp_rlyt.setOnClickListener(this);
		   break;
	      case 8://=====8
		     xgmcbtn_rlyt.setVisibility(View.VISIBLE);
			 xgmm_rlyt.setVisibility(View.VISIBLE);
			 xgshdz_rlyt.setVisibility(View.VISIBLE);
			 zhye_rlyt.setVisibility(View.VISIBLE);
		     yhsp_rlyt.setVisibility(View.VISIBLE);		
			 xgshdz_rlyt.setOnClickListener(this);
			 zhye_rlyt.setOnClickListener(this);
			 yhsp_rlyt.setOnClickListener(this);
		   break;
		case 9://=====9
			 xgmcbtn_rlyt.setVisibility(View.VISIBLE);
			 xgmm_rlyt.setVisibility(View.VISIBLE);
			 xgshdz_rlyt.setVisibility(View.VISIBLE);
			 zhye_rlyt.setVisibility(View.GONE);
			 yhsp_rlyt.setVisibility(View.GONE);
			 xgshdz_rlyt.setOnClickListener(this);
			 break;
	    case 10://====10
	    	 xgmcbtn_rlyt.setVisibility(View.VISIBLE);
			 xgmm_rlyt.setVisibility(View.VISIBLE);
			 xgshdz_rlyt.setVisibility(View.VISIBLE);
			 zhye_rlyt.setVisibility(View.GONE);
			 yhsp_rlyt.setVisibility(View.GONE);
			 xgshdz_rlyt.setOnClickListener(this);
	    	 break;
	       default:
	            break;
	   }
	   //======余额不做权限控制
	   zhye_rlyt.setVisibility(View.VISIBLE);
	   zhye_rlyt.setOnClickListener(this);
	   //==投诉反馈不做权限控制==
	   tgfl_rlyt.setOnClickListener(this);
	   
	   // Filled from the same preferences file the level was read from.
	   mcstrtxt=(TextView)view.findViewById(R.id.mcstrtxt);
	   mcstrtxt.setText(spf.getXingming());
	}
	
	@Override
	public void onClick(View v) {
		Intent myIntent;
		// Only views given this listener in initView arrive here; any other id falls to default
		// and does nothing.
		switch(v.getId()){
		      case R.id.xgmcbtn_rlyt://====修改名称按钮
		    	  Intent intentnc = new Intent(getActivity(), ChangeName.class);
					startActivity(intentnc);
		    	   break;
		      case R.id.xgmm_rlyt://=======修改密码按钮
		    	   myIntent=new Intent(getActivity(),ChangePwd.class);
		    	   startActivity(myIntent);
		    	   break;
		      case R.id.xgshdz_rlyt://=====收货地址管理button==
		    	  myIntent = new Intent(getActivity(),
						AddShadress.class);
		    	  // Passes istz as the int 0; how AddShadress reads it is decided in that
		    	  // activity.
		    	  myIntent.putExtra("istz", 0);
		    	  startActivity(myIntent); 
		    	  break;
		      case R.id.jrym_rlyt://===进入官网===
		    	  phonelink("http://www.company.example");
		    	  break;
		      case R.id.zhye_rlyt://===账户余额===
		    	   Intent intentzhye = new Intent(getActivity(),Zhye.class);
				   startActivity(intentzhye);
		    	  break;
		      case R.id.yhsp_rlyt://===优惠商品===
		    	   Intent intentyhsp = new Intent(getActivity(),Yhsp.class);
				   startActivity(intentyhsp);
		    	  break;
		      case R.id.tgfl_rlyt://===投诉反馈===
		    	   Intent intenttgfl = new Intent(getActivity(),TgflWeb.class);
				   startActivity(intenttgfl);
		    	  break;
		      case R.id.tczh_rlyt://===退出帐号===
		    	   // Clears the stored login flag to an empty string before LoginActivity opens,
		    	   // and finishing the host activity removes the current screen so Back does not
		    	   // return to it.
		    	   spf.setIslogin("");
		    	   Intent intenttc = new Intent(getActivity(),LoginActivity.class);
				   startActivity(intenttc);
				   getActivity().finish();
		    	  break;
		      default :
		    	  break;
		}
	}

	
	//-------调用面板连接网页-------
	private void phonelink(String weburl){
		// ACTION_VIEW lets the system choose an app able to show the address; if none exists,
		// startActivity throws ActivityNotFoundException.
		Intent intentweb = new Intent(Intent.ACTION_VIEW);
		intentweb.setData(Uri.parse(weburl));
		startActivity(intentweb);
	}
	
}
