/*
 * Shows a paged, filterable list of orders in three tabs, fetched through HomeAPI with the user id
 * from shared preferences. Startup and the reset button first fetch the full area table. Its reply
 * fills the province and city spinners and only then asks for page 1 of the order list for the
 * starting tab. Tabs 0, 1 and 2 send 1, 2 or 4 as the argument after the page number, together
 * with the search text and the chosen city code. Replies come back into onSuccess and onError,
 * which read the shared fields issxin, ddzt_m and slyenum to choose between replacing and
 * appending the list, to pick the adapter mode, and to close either a dialog or a pull gesture.
 */
package com.ym.ymcable.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lv.refreshview.PullToRefreshLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.NextorderAdapter;
import com.ym.ymcable.bean.AllShengShiRslt;
import com.ym.ymcable.bean.AllShengShiRslt1;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.RootAreaList;
import com.ym.ymcable.bean.ShengRst;
import com.ym.ymcable.bean.WdddRslt;
import com.ym.ymcable.bean.WdddRslt1;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener and the listener for every HomeAPI call it makes, so all
 * replies come back to onSuccess or onError and are told apart by the method constant. Only one
 * request mode is held at a time (issxin, ddzt_m), so overlapping requests share it.
 */
public class NextOrder extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener {

	/**
	 * Shared by all instances of the class; onCreate adds each new instance to it.
	 */
	public static ArrayList<Activity> nextorderJL=new ArrayList<Activity>();
	private ImageView ddxjback;
	private Spinner xjss_province,xjss_city;
	private RelativeLayout xjssdqrlyt;
	private EditText xjddsstext;
	private Button xjddss_btn;
	private ImageView xjddssclose;
	private RelativeLayout nextdfk_rlyt, nextdfh_rlyt, nextyfh_rlyt;
	// 下级 待付款 图标、文字
	private TextView xqkxjsy,nextorderusermctxt,nextorderuserinfotxt;
	private ImageView nextdfkimicon, nextdfhimicon, nextyfhimicon;
	private TextView nextdfktxt, nextdfhtxt, nextyfhtxt,nextorderckqbtxt1;
	private LinearLayout ssdqtc;
	private ListView nextorderlv;
	private NextorderAdapter nextorderadp;
	private SharePreferenceUtil spf;
	private ProgressDialog dialogxgxm;
	/**
	 * iswliu is the tab to open with, taken from the intent, and after a reset the tab to reload;
	 * issxin marks the request kind (0 fresh load with progress dialog, 1 pull-down refresh, 2
	 * load-more); slyenum is the current page, starting at 1; ddzt_m1 is the tab the user has
	 * selected, and ddzt_m is the tab of the request in flight, which picks the adapter mode.
	 */
	private int iswliu,issxin=0,slyenum=1,ddzt_m1=0,ddzt_m=0;

	private List<String> mListcs =new ArrayList<String>();
	/**
	 * cityID is the area filter sent with every order request, and an empty string sends no area.
	 * provinceID is the key used to look up cities in sp_allcr.
	 */
	private String city,cityID,province,provinceID;
	 
	/**
	 * Adapters for the ACTION_GET_ROOTAREA and ACTION_GET_AREA replies, which fill the same two
	 * spinners as ACTION_GET_ALLDQ.
	 */
	private ArrayAdapter adapter_co,adapter_co1;
	
	// contentInputMethodManager
	private InputMethodManager immrjp;
	// 定义下拉刷新，上拉加载
	PullToRefreshLayout pullrelyt;

	/**
	 * The list the current adapter shows. A fresh load or refresh points this field at the reply's
	 * own list, and load-more appends to it.
	 */
	List<WdddRslt1> nextrsltlv=new ArrayList<WdddRslt1>();
	// 搜索内容
	private String xjssnr="";
	
	/**
	 * Reads the starting tab, builds the views, then starts the chain area request, area reply,
	 * order request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_nextorder);
		
		// Each created instance goes into the shared static list.
		nextorderJL.add(this);
		
		// Must exist before initObject, which reads the level, phone and address from it.
		spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
		
		
		// Only 0 and 1 highlight a tab; any other value leaves all tabs unselected, and a value
		// other than 0 to 2 loads no orders.
		iswliu=this.getIntent().getIntExtra("iswliu", 0);
		
		
		// Runs after iswliu is read, because initObject highlights the tab from it.
		initObject();
		
		// Starts as a fresh load on page 1, so the reply in case ACTION_GET_XIAJIDAN dismisses the
		// dialog opened below.
		issxin=0;
		slyenum=1;
		// Without a network no dialog is shown and no area request is sent, so the spinners and
		// the list stay empty until the user acts.
		if(Utils.isNetworkAvailable(this)){
			// This dialog stays up through the area reply and is dismissed when the first order
			// list arrives in case ACTION_GET_XIAJIDAN, or in case ACTION_GET_ALLDQ when no list is
			// asked for.
			dialogxgxm=ProgressDialog.show(this, "", "加载中");
			HomeAPI.getAlldq(getApplicationContext(), this);
		}else {
			Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
		

	}

	/**
	 * Looks up the views, wires the click and pull listeners, and sets the starting look: the area
	 * row by user level, the user's phone and address, and the highlighted tab.
	 */
	@SuppressWarnings({ "unchecked" })
	private void initObject(){

		ddxjback=(ImageView) findViewById(R.id.ddxjback);
		ddxjback.setOnClickListener(this);

		immrjp=(InputMethodManager) this .getSystemService(Context.INPUT_METHOD_SERVICE);

		xjddsstext=(EditText) findViewById(R.id.xjddsstext);
		xjddss_btn=(Button) findViewById(R.id.xjddss_btn);
		xjddss_btn.setOnClickListener(this);
		
		xjddssclose=(ImageView) findViewById(R.id.xjddssclose);
		xjddssclose.setOnClickListener(this);
		// Shows the clear icon only while the trimmed text is non-empty, so text made only of
		// spaces counts as empty.
		xjddsstext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString().trim())){
					xjddssclose.setVisibility(View.VISIBLE);
				}else {
					xjddssclose.setVisibility(View.GONE);
				}
			}
		});
		
		xjssdqrlyt=(RelativeLayout) findViewById(R.id.xjssdqrlyt);
		// The area filter row is visible only when the stored level is 3.
		if(spf.getJibie()==3){
			xjssdqrlyt.setVisibility(View.VISIBLE);
		}else {
			xjssdqrlyt.setVisibility(View.GONE);
		}
		
		
		
		ssdqtc=(LinearLayout) findViewById(R.id.ssdqtc);
		ssdqtc.setVisibility(View.VISIBLE);
		// Starts with no area filter, so the first order request sends an empty cityID.
		city="";
		cityID="";
		province="";
		provinceID="";
		xjss_province=(Spinner) findViewById(R.id.xjss_province);
		xjss_city=(Spinner) findViewById(R.id.xjss_city);
		
		
		xqkxjsy=(TextView) findViewById(R.id.xqkxjsy);
		xqkxjsy.setOnClickListener(this);

		nextorderusermctxt=(TextView) findViewById(R.id.nextorderusermctxt);
		// Fills the header from shared preferences; nothing here refreshes it later.
		nextorderusermctxt.setText(spf.getPhone());
		nextorderuserinfotxt=(TextView) findViewById(R.id.nextorderuserinfotxt);
		nextorderuserinfotxt.setText(spf.getUserDz());

		
		nextdfk_rlyt = (RelativeLayout) findViewById(R.id.nextdfk_rlyt);
		nextdfh_rlyt = (RelativeLayout) findViewById(R.id.nextdfh_rlyt);
		nextyfh_rlyt = (RelativeLayout) findViewById(R.id.nextyfh_rlyt);
		nextdfk_rlyt.setOnClickListener(this);
		nextdfh_rlyt.setOnClickListener(this);
		nextyfh_rlyt.setOnClickListener(this);
		nextdfkimicon = (ImageView) findViewById(R.id.nextdfkimicon);
		nextdfhimicon = (ImageView) findViewById(R.id.nextdfhimicon);
		nextyfhimicon = (ImageView) findViewById(R.id.nextyfhimicon);
		nextdfktxt = (TextView) findViewById(R.id.nextdfktxt);
		nextdfhtxt = (TextView) findViewById(R.id.nextdfhtxt);
		nextyfhtxt = (TextView) findViewById(R.id.nextyfhtxt);

		nextorderckqbtxt1 = (TextView) findViewById(R.id.nextorderckqbtxt1);
		nextorderckqbtxt1.setOnClickListener(this);

		switch (iswliu) {
		case 0:
			nextdfkimicon.setSelected(true);
			nextdfhimicon.setSelected(false);
			nextyfhimicon.setSelected(false);
			nextdfktxt.setTextColor(getResources().getColor(
					R.color.colororange));
			nextdfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextyfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			break;
		case 1:
			nextdfkimicon.setSelected(false);
			nextdfhimicon.setSelected(true);
			nextyfhimicon.setSelected(false);
			nextdfktxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextdfhtxt.setTextColor(getResources().getColor(
					R.color.colororange));
			nextyfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			break;

		default:
			break;
		}
		
		
		// Pull-down and pull-up gestures go to MyListener, which uses the tab in ddzt_m1.
		pullrelyt=(PullToRefreshLayout) findViewById(R.id.refresh_view2);
		pullrelyt.setOnRefreshListener(new MyListener());
		
		nextorderlv = (ListView) findViewById(R.id.nextorderlv);
		
	}

	/**
	 * Handles back, reset, search, clear, view-all and the three tabs. Each network action shows a
	 * progress dialog and sets issxin to 0, so the reply closes that dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ddxjback:
			this.finish();
			break;
			
		case R.id.xqkxjsy:
			// Resets search text and area filter, then reloads the area data, which in turn
			// reloads the order list for the selected tab.
			iswliu=ddzt_m1;
			xjddsstext.setText("");
			city="";
			cityID="";
			province="";
			provinceID="";
			xjssnr="";
			// Without a network the filters are already cleared here, but no reload happens.
			if(Utils.isNetworkAvailable(this)){
				dialogxgxm=ProgressDialog.show(this, "", "加载中");
				HomeAPI.getAlldq(getApplicationContext(), this);
			}else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;

			
			
		// Clears only the search text. The list keeps showing the old results until the next
		// request.
		case R.id.xjddssclose:
			xjssnr="";
			xjddsstext.setText("");
			xjddssclose.setVisibility(View.GONE);
			
			break;
			
			
			
		case R.id.xjddss_btn:
			// The search text is trimmed, so surrounding spaces are never sent.
			xjssnr=xjddsstext.getText().toString().trim();
			immrjp.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			// "shi123" is the placeholder city id from the area table, so it is turned into no
			// filter before being sent.
			if("shi123".equals(cityID)){
				cityID="";
			}
			// The search always asks for page 1 of the selected tab. The fresh-load branch of the
			// reply then sets slyenum back to 1, so later load-more starts from page 2.
			switch (ddzt_m1) {
			case 0:
				if(Utils.isNetworkAvailable(this)){
					issxin=0;
					ddzt_m=0;
					dialogxgxm=ProgressDialog.show(this, "", "加载中");
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 1,xjssnr,cityID);
				}else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if(Utils.isNetworkAvailable(this)){
					issxin=0;
					ddzt_m=1;
					dialogxgxm=ProgressDialog.show(this, "", "加载中");
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 2,xjssnr,cityID);
				}else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if(Utils.isNetworkAvailable(this)){
					issxin=0;
					ddzt_m=2;
					dialogxgxm=ProgressDialog.show(this, "", "加载中");
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 4,xjssnr,cityID);
				}else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				break;
				
			default:
				
				break;
			}
			
			break;

		// Opens NextAllOrder; this activity stays in the back stack.
		case R.id.nextorderckqbtxt1:
			// 查看全部
			Intent intentnext = new Intent(this, NextAllOrder.class);
			startActivity(intentnext);
			break;

		// Each tab click sets the selected tab and its highlight first. These change even when the
		// network check below fails and no list is loaded.
		case R.id.nextdfk_rlyt:
			ddzt_m1=0;
			nextdfkimicon.setSelected(true);
			nextdfhimicon.setSelected(false);
			nextyfhimicon.setSelected(false);
			nextdfktxt.setTextColor(getResources().getColor(
					R.color.colororange));
			nextdfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextyfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			// Paging restarts for the new tab. A following load-more then asks for page 2.
			slyenum=1;
			if(Utils.isNetworkAvailable(this)){
				issxin=0;
				ddzt_m=0;
				dialogxgxm=ProgressDialog.show(this, "", "加载中");
				HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 1,xjssnr,cityID);
			}else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.nextdfh_rlyt:
			ddzt_m1=1;
			nextdfkimicon.setSelected(false);
			nextdfhimicon.setSelected(true);
			nextyfhimicon.setSelected(false);
			nextdfktxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextdfhtxt.setTextColor(getResources().getColor(
					R.color.colororange));
			nextyfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));

			slyenum=1;
			if(Utils.isNetworkAvailable(this)){
				issxin=0;
				ddzt_m=1;
				dialogxgxm=ProgressDialog.show(this, "", "加载中");
				HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 2,xjssnr,cityID);
			}else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.nextyfh_rlyt:
			ddzt_m1=2;
			nextdfkimicon.setSelected(false);
			nextdfhimicon.setSelected(false);
			nextyfhimicon.setSelected(true);
			nextdfktxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextdfhtxt.setTextColor(getResources().getColor(
					R.color.colorgrey));
			nextyfhtxt.setTextColor(getResources().getColor(
					R.color.colororange));
			
			slyenum=1;
			if(Utils.isNetworkAvailable(this)){
				issxin=0;
				ddzt_m=2;
				dialogxgxm=ProgressDialog.show(this, "", "加载中");
				HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 4,xjssnr,cityID);
			}else {
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Back closes the activity, and every key, back included, is still passed on to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dispatches each successful reply by its HomeAPI method constant.
	 */
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		// Fills the province spinner with the root area names. A selection stores that area's code
		// and name and asks for its sub-areas, whose reply arrives in ACTION_GET_AREA. A non-zero
		// errcode changes nothing.
		case HomeAPI.ACTION_GET_ROOTAREA:
			
			
			
			// Captured as final so the spinner listener can index the same result list by
			// position.
			final RootAreaList area = (RootAreaList) obj;
			if (area.getErrcode() == 0) {
				if (area.getResult()!=null && area.getResult().size()!=0) {
					List<String> co_List=new ArrayList<String>();
					for (int i = 0; i < area.getResult().size(); i++) {
						co_List.add(area.getResult().get(i).getArea_name());
					}
					adapter_co = new ArrayAdapter(this, R.layout.simple_spinner_item, co_List);
					adapter_co.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					xjss_province.setAdapter(adapter_co);
					xjss_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							provinceID=area.getResult().get(position).getArea_code();
							province=area.getResult().get(position).getArea_name();
							if(Utils.isNetworkAvailable(NextOrder.this)){
								HomeAPI.getArea(getApplicationContext(),NextOrder.this,area.getResult().get(position).getArea_code());
							}else {
								Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
							}
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
					});
				} else {
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			}

			break;

		// Fills the city spinner with the sub-area names. A selection sets cityID and city from
		// the same position in the result, and an empty result only shows a toast.
		case HomeAPI.ACTION_GET_AREA:
			final RootAreaList area1 = (RootAreaList) obj;
			if (area1.getErrcode() == 0) {
				
				if (area1.getResult()!=null && area1.getResult().size()!=0) {
					List<String> co_List=new ArrayList<String>();
					for (int i = 0; i < area1.getResult().size(); i++) {
						co_List.add(area1.getResult().get(i).getArea_name());
					}
					adapter_co1 = new ArrayAdapter(this, R.layout.simple_spinner_item, co_List);
					adapter_co1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					xjss_city.setAdapter(adapter_co1);
					xjss_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							cityID=area1.getResult().get(position).getArea_code();
							city=area1.getResult().get(position).getArea_name();
							
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							
						}
					});
				}else {
					Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
			
			
		// Turns the area map into province and city lists, wires the two spinners to them, and
		// then loads the order list for the tab in iswliu.
		case HomeAPI.ACTION_GET_ALLDQ:
			AllShengShiRslt allarea=(AllShengShiRslt) obj;
			List<String> allskey=new ArrayList<String>();
			// Collects the keys first, then looks each entry up again in the map below. The map's
			// iteration order decides the order of provinces and cities.
			Iterator<Map.Entry<String, AllShengShiRslt1>> itallarea=allarea.getMsg().entrySet().iterator();
			while (itallarea.hasNext()) {
				Map.Entry<String, AllShengShiRslt1> entry=itallarea.next();
				allskey.add(entry.getKey().toString());
			}
			
			// All five lists are cleared, so a reload after reset rebuilds them instead of adding
			// duplicates.
			sp_allsheng.clear();
			sp_shivalue.clear();
			sp_allcrshengcode.clear();
			sp_allcrsheng.clear();
			sp_allcr.clear();
			// Index 0 of the provinces is the placeholder "s123", and its only city is the
			// placeholder "shi123", whose parent is "s123".
			ShengRst srstc=new ShengRst();
			srstc.setSid("s123");
			srstc.setSname("请选择省");
			sp_allsheng.add(srstc);
			ShengRst srstc1=new ShengRst();
			srstc1.setSid("shi123");
			srstc1.setSname("请选择市");
			srstc1.setSparentid("s123");
			sp_shivalue.add(srstc1);
			// Level "1" entries become provinces and level "2" entries become cities with their
			// parent code. Any other level is skipped.
			for (int i = 0; i < allskey.size(); i++) {
				if("1".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())){
					ShengRst srst=new ShengRst();
					srst.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());	//省份
					srst.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
					sp_allsheng.add(srst);
				}else if("2".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())) {
					ShengRst srst1=new ShengRst();
					srst1.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());
					srst1.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
					srst1.setSparentid(allarea.getMsg().get(allskey.get(i)).getArea_parent_code());
					sp_shivalue.add(srst1);
				}
			}
			// Groups cities under their province by parent code. A city whose parent code equals a
			// province's code goes into that province's list, and a province that no city names
			// gets an empty list.
			for (int i = 0; i < sp_allsheng.size(); i++) {
				List<ShengRst> sp_shijh=new ArrayList<ShengRst>();
				for (int j = 0; j < sp_shivalue.size(); j++) {
					if (sp_shivalue.get(j).getSparentid().equals(sp_allsheng.get(i).getSid())) {
						sp_shijh.add(sp_shivalue.get(j));
					}
				}
				sp_allcrshengcode.add(sp_allsheng.get(i).getSid());
				sp_allcrsheng.add(sp_allsheng.get(i).getSname());
				sp_allcr.put(sp_allsheng.get(i).getSid(), sp_shijh);
				
				// The province spinner gets a new adapter and listener on each pass of this loop.
				// The adapter is built on sp_allcrsheng, the list this loop appends to.
				final ArrayAdapter adapter_sheng= new ArrayAdapter(this, R.layout.simple_spinner_item1, sp_allcrsheng);
				adapter_sheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				xjss_province.setAdapter(adapter_sheng);
				xjss_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						
						// Position indexes the codes list because codes and names were added in
						// the same order.
						provinceID=sp_allcrshengcode.get(position);	//省份的id
						
						List<String> shi_list=new ArrayList<String>();
						// For a province with no cities shi_list stays empty. The city spinner is
						// then empty, reports no selection, and cityID stays "".
						if("s123".equals(provinceID)){
							shi_list.add(sp_allcr.get(provinceID).get(0).getSname());
						}else {
							for (int i = 0; i < sp_allcr.get(provinceID).size(); i++) {
								shi_list.add(sp_allcr.get(provinceID).get(i).getSname());
							}
						}
						// Resets the city whenever the province changes. The new city spinner then
						// reports its first item, which sets cityID again; the placeholder
						// "shi123" is no area code, so it leaves cityID empty.
						cityID="";	//市的id
						
						
						
						
						final ArrayAdapter adapter_shi=new ArrayAdapter(NextOrder.this, R.layout.simple_spinner_item1, shi_list);
						adapter_shi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						xjss_city.setAdapter(adapter_shi);
						xjss_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// Position indexes the province's city list because shi_list was
								// built from it in the same order.
								cityID=sp_allcr.get(provinceID).get(position).getSid();
								if("shi123".equals(cityID)){
									cityID="";
								}
								
							}
							
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
						
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				
			}
			// The dialog opened before the area request is still up. It is closed here only for an
			// unknown tab or no network; otherwise the order reply closes it.
			if(Utils.isNetworkAvailable(this)){
				switch (iswliu) {
				case 0:
					ddzt_m=0;
					ddzt_m1=0;
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 1,xjssnr,cityID);
					break;
				case 1:
					ddzt_m=1;
					ddzt_m1=1;
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 2,xjssnr,cityID);
					break;
				case 2:
					ddzt_m=2;
					ddzt_m1=2;
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 4,xjssnr,cityID);
					break;

				default:
					dialogxgxm.dismiss();
					break;
				}
				
			}else {
				dialogxgxm.dismiss();
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
			
			
		// HomeAPI.isXjdd decides how the reply is read: 0 means no orders, 1 means obj is a
		// WdddRslt, 2 means obj is shown as text.
		case HomeAPI.ACTION_GET_XIAJIDAN:
			if(HomeAPI.isXjdd==0){
				if(issxin==0){
					if (nextorderadp!=null) {
						nextorderadp.clear();
					}
					Toast.makeText(this, "暂无信息！", Toast.LENGTH_SHORT).show();
				}else if(issxin==1){
					if (nextorderadp!=null) {
						nextorderadp.clear();
					}
					Toast.makeText(this, "暂无信息！", Toast.LENGTH_SHORT).show();
				}else if(issxin==2){
					// Returns the page asked for. For example, on page 2 load-more asks for 3, an
					// empty reply sets it back to 2, and the next pull asks for 3 again.
					slyenum-=1;
					Toast.makeText(this, "暂无更多！", Toast.LENGTH_SHORT).show();
				}
				
				
			}else if(HomeAPI.isXjdd==1){	//下级订单
				WdddRslt wdddrslt = (WdddRslt) obj;	
				if(issxin==2 && nextorderadp!=null){
					// Load-more appends to the list the current adapter already holds; with no
					// adapter yet it builds one below, like a fresh load.
					nextrsltlv.addAll(wdddrslt.getMsg());
					nextorderadp.notifyDataSetChanged();
					
					
				}else {
					// Empties the old list before the field takes the reply's list. The adapter
					// that still wraps the old list is replaced just below.
					if(nextrsltlv.size()>0){
						nextrsltlv.clear();
					}
					
					nextrsltlv=wdddrslt.getMsg();
					
					// ddzt_m is the tab of the request just answered, so the adapter mode follows
					// the data rather than a tab tapped since.
					if(ddzt_m==0){
						nextorderadp = new NextorderAdapter(this, nextrsltlv,0);
						nextorderadp.setNextQrderTouches(nextorderinterface);
						nextorderlv.setAdapter(nextorderadp);
					}else if (ddzt_m==1) {
						nextorderadp = new NextorderAdapter(this, nextrsltlv,1);
						nextorderadp.setNextQrderTouches(nextorderinterface);
						nextorderlv.setAdapter(nextorderadp);
					}
					else if (ddzt_m==2) {
						nextorderadp = new NextorderAdapter(this, nextrsltlv,2);
						nextorderadp.setNextQrderTouches(nextorderinterface);
						nextorderlv.setAdapter(nextorderadp);
					}
				}
				
			}else if (HomeAPI.isXjdd==2) {
				
				// Shows the reply object's text as the message.
				Toast.makeText(this, obj.toString(),Toast.LENGTH_SHORT).show();
			}
			// A finished refresh showed page 1, so paging restarts. Finish code 0 reaches the pull
			// layout 10 ms later through a Handler.
			if(issxin==1){
				issxin=0;
				slyenum=1;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullrelyt.refreshFinish(0);
					};
				}.sendEmptyMessageDelayed(0, 10);
				
			}else if(issxin==2){
				// The load-more page number is kept, so the next pull-up asks for the page after
				// it.
				issxin=0;
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullrelyt.loadmoreFinish(0);
					}
				}.sendEmptyMessageDelayed(0, 10);
			}else {
				// Only fresh loads open a progress dialog, so only they dismiss it here. They load
				// page 1, so paging restarts too.
				slyenum=1;
				dialogxgxm.dismiss();
			}
			
			break;
			
			
			
		// Reply to getAgreenTk, sent from the adapter callback. On errcode 0 it reloads page 1
		// with argument 4 in adapter mode 2, and issxin is left as is. The "处理中" dialog stays open
		// until that order reply closes it.
		case HomeAPI.ACTION_GET_TYTK:
			ErrorMsg ermsgqx=(ErrorMsg) obj;
			
			if (ermsgqx.getErrcode() == 0) {
				if(Utils.isNetworkAvailable(this)){
					ddzt_m=2;
					HomeAPI.getXiaJiDan(this, this, spf.getUserId(), 1, 4,xjssnr,cityID);
				}else {
					dialogxgxm.dismiss();
					Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				dialogxgxm.dismiss();
			}
			
			// The server's message is shown whether the call succeeded or not.
			Toast.makeText(this, ermsgqx.getMsg(), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// A failed pull is finished and a failed load-more gives its page back; every other failed
		// call closes the dialog before the message is picked.
		if(method==HomeAPI.ACTION_GET_XIAJIDAN && issxin==1){
			issxin=0;
			pullrelyt.refreshFinish(1);
		}else if(method==HomeAPI.ACTION_GET_XIAJIDAN && issxin==2){
			issxin=0;
			slyenum-=1;
			pullrelyt.loadmoreFinish(1);
		}else {
			dialogxgxm.dismiss();
		}
		
		// TIMEOUT_ERROR gets its own message, and any other status gets the general network
		// message.
		switch (method) {
		
		default:
			if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
				Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "网络异常！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	
	/**
	 * Handles pull gestures for the tab in ddzt_m1. A refresh sets issxin to 1 and a load-more
	 * sets it to 2, so the reply ends the matching gesture instead of closing a dialog.
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// Logs under tag "下拉中" on each pull-down.
			Log.e("下拉中", "1");
			// A refresh always asks for page 1 without a dialog. Without a network it still ends
			// the gesture with code 0 after 10 ms, so the layout does not stay stuck.
			switch (ddzt_m1) {
			case 0:
				
				if(Utils.isNetworkAvailable(NextOrder.this)){
					issxin=1;
					ddzt_m=0;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this, spf.getUserId(), 1, 1, xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// 下拉刷新操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 1:
				if(Utils.isNetworkAvailable(NextOrder.this)){
					issxin=1;
					ddzt_m=1;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this, spf.getUserId(), 1, 2,xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// 下拉刷新操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 2:
				if(Utils.isNetworkAvailable(NextOrder.this)){
					issxin=1;
					ddzt_m=2;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this, spf.getUserId(), 1, 4,xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// 下拉刷新操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件刷新完毕了哦！
							pullToRefreshLayout.refreshFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;

			default:
				
				break;
			}
			
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The page number goes up before the request is sent (to page 1 while no list is shown),
			// and it is rolled back when there is no network, the request fails or the reply has no
			// data.
			issxin=2;
			// For example, with a list shown on page 1 this asks for page 2. If no adapter exists
			// yet it asks for page 1, and the reply then builds the first adapter.
			slyenum=nextorderadp!=null ? slyenum+1 : 1;
			
			switch (ddzt_m1) {
			case 0:
				if(Utils.isNetworkAvailable(NextOrder.this)){
					ddzt_m=0;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this,
							spf.getUserId(), slyenum, 1, xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					// The page goes back down because no request was sent.
					slyenum-=1;
					// 上拉加载操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件加载完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 1:
				if(Utils.isNetworkAvailable(NextOrder.this)){
					ddzt_m=1;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this,
							spf.getUserId(), slyenum, 2, xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					slyenum-=1;
					// 上拉加载操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件加载完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;
			case 2:
				if(Utils.isNetworkAvailable(NextOrder.this)){
					ddzt_m=2;
					HomeAPI.getXiaJiDan(NextOrder.this, NextOrder.this,
							spf.getUserId(), slyenum, 4, xjssnr,cityID);
				}else {
					Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
					slyenum-=1;
					// 上拉加载操作
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// 千万别忘了告诉控件加载完毕了哦！
							pullToRefreshLayout.loadmoreFinish(0);
						}
					}.sendEmptyMessageDelayed(0, 10);
				}
				break;

			default:
				
				break;
			}
			
		}

	}
	
	
	
	/**
	 * Built in case ACTION_GET_ALLDQ: province codes and names in matching order, all cities, each
	 * province id mapped to its cities, and all provinces. Index 0 holds the placeholders.
	 */
	private List<String> sp_allcrshengcode=new ArrayList<String>();
	private List<String> sp_allcrsheng=new ArrayList<String>();
	private ArrayList<ShengRst> sp_shivalue=new ArrayList<ShengRst>();
	/**
	 * The key "s123" maps to a list holding only the "shi123" placeholder, and a province with no
	 * cities maps to an empty list.
	 */
	private HashMap<String, List<ShengRst>> sp_allcr=new HashMap<String, List<ShengRst>>();
	private ArrayList<ShengRst> sp_allsheng=new ArrayList<ShengRst>();
	
	/**
	 * Called by the adapter with an order number. It opens a "处理中" dialog and sends getAgreenTk,
	 * and the reply is handled in ACTION_GET_TYTK. Without a network only a toast is shown.
	 */
	NextorderAdapter.NextQrderTouches nextorderinterface=new NextorderAdapter.NextQrderTouches() {
		
		@Override
		public void sendnum(int nextddpos,String orderddh) {
			if(Utils.isNetworkAvailable(NextOrder.this)){
				dialogxgxm =ProgressDialog.show(NextOrder.this, "", "处理中");
				HomeAPI.getAgreenTk(NextOrder.this, NextOrder.this, orderddh);
			}else {
				Toast.makeText(NextOrder.this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
			
		}
	}; 
	
	
}
