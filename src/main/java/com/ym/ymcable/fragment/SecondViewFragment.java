/*
 * Builds the order page and fills in the merchant's shipping contact. onCreateView inflates the
 * layout and sets the order rows by the saved level. Then, only when a network is available, it
 * asks HomeAPI for the address list, with this fragment as listener. The reply arrives in
 * onSuccess, which reads HomeAPI's static isCls and isMsgNull flags to choose between an error
 * toast, a placeholder, or the first address entry. That entry is written to the preferences and
 * read back for display.
 */
package com.ym.ymcable.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ym.ymcable.R;
import com.ym.ymcable.activity.MyOrder;
import com.ym.ymcable.activity.NextOrder;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.ShdzRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

public class SecondViewFragment extends Fragment implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{
     
     /**
      * Reassigned each time onCreateView runs, so it refers to the most recently built instance.
      */
     public static SecondViewFragment   secondfrag;
     private RelativeLayout   wddd_rlyt,xjdd_rlyt;
     public  TextView  usermctxt,userinfotxt;
     private SharePreferenceUtil  spf;
     
     
     @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_erye, container,
				false);
		secondfrag=this;
		spf=new SharePreferenceUtil(getActivity(), Constants.SAVE_USER);
		initView(rootView);
		
		//调取商户收货地址
		if(Utils.isNetworkAvailable(getActivity())){
			// initView has already run, so usermctxt and userinfotxt exist by the time the reply
			// reaches onSuccess.
			HomeAPI.getShdzhi(getActivity().getApplicationContext(), this, spf.getUserId());
		}else{
			// No request is made in this case, so both text views keep the text from the layout.
			Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
		}
		
		
		return rootView;
	}

     
     /**
      * Levels 3, 8 and 9 show the subordinate-orders row and give it a listener; level 10 and any
      * other value hide it, while the own-orders row is visible and clickable for every level.
      */
     public void initView(View view){
    	wddd_rlyt=(RelativeLayout)view.findViewById(R.id.wddd_rlyt);
    	wddd_rlyt.setOnClickListener(this);
    	xjdd_rlyt=(RelativeLayout)view.findViewById(R.id.xjdd_rlyt);
    	//===进行权限管理
    	if(spf.getJibie()==10){
    	   wddd_rlyt.setVisibility(View.VISIBLE);
    	   xjdd_rlyt.setVisibility(View.GONE);
    	}else if(spf.getJibie()==9){
    	  wddd_rlyt.setVisibility(View.VISIBLE);
      	  xjdd_rlyt.setVisibility(View.VISIBLE);
      	  xjdd_rlyt.setOnClickListener(this);
    	}else if(spf.getJibie()==8){
     	  wddd_rlyt.setVisibility(View.VISIBLE);
         xjdd_rlyt.setVisibility(View.VISIBLE);
         xjdd_rlyt.setOnClickListener(this);
    	}else if(spf.getJibie()==3){
         wddd_rlyt.setVisibility(View.VISIBLE);
         xjdd_rlyt.setVisibility(View.VISIBLE);
         xjdd_rlyt.setOnClickListener(this);
        }	
        else{
         wddd_rlyt.setVisibility(View.VISIBLE);
       	  xjdd_rlyt.setVisibility(View.GONE);
        }
    
    	usermctxt=(TextView)view.findViewById(R.id.usermctxt);
    	userinfotxt=(TextView)view.findViewById(R.id.userinfotxt);
    	
    
     }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		  case R.id.wddd_rlyt://====我的订单
			   Intent intentwddd = new Intent(getActivity(),MyOrder.class);
			   startActivity(intentwddd);
			   break;
		  case R.id.xjdd_rlyt://=====下级订单
			   Intent intentxjdd = new Intent(getActivity(),NextOrder.class);
			   // Sends iswliu as the int 0 to NextOrder.
			   intentxjdd.putExtra("iswliu", 0);
			   startActivity(intentxjdd);
			  break;	
		default:
			break;
		}
	}

	
	@Override
	public void onSuccess(int method, Object obj) {
		switch(method){
		//查询收货地址
		case HomeAPI.ACTION_GET_SHDZ:
			       // isCls and isMsgNull are static fields on HomeAPI, not part of obj; a nonzero
			       // isCls means obj is treated as an ErrorMsg.
			       if(HomeAPI.isCls ==0 ){//No Error
			    		if(HomeAPI.isMsgNull==0){//Msg_Data没数据
			    			Log.v("空 = ", "="+obj.toString());
			    			usermctxt.setText("暂无");
			    			userinfotxt.setText("暂无");
			    		}else{//Msg_Data有数据
			    			// Only the entry at index 0 is used; any further addresses in the list
			    			// are ignored.
			    			ShdzRslt  shdz=(ShdzRslt) obj;
			    			spf.setShName(shdz.getMsg().get(0).getXingming());
			    			spf.setShPhone(shdz.getMsg().get(0).getMobile());
			    			spf.setUserDz(shdz.getMsg().get(0).getXiangxidizhi());
			    			//赋值
			    			usermctxt.setText(spf.getShName()+"  "+spf.getShPhone());
			    			userinfotxt.setText(spf.getUserDz());
			    		}
					}
					else{//出錯
						Log.v("222空 = ", "=");
						ErrorMsg ermsg=(ErrorMsg) obj;
						Toast.makeText(getActivity(), ermsg.getMsg(), Toast.LENGTH_SHORT).show();
					}
			      	 break;
		default:
			break;
		}
	}

	/**
	 * Failures reported here leave both text views unchanged.
	 */
	@Override
	public void onError(int method, int statusCode) {
		
	}
	
	
}
