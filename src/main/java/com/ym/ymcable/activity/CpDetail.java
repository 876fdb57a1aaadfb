/*
 * Shows one product's detail screen. onCreate requests the product named by the "cpid" intent
 * extra, and onSuccess fills two snap pages with name, stock, prices, colour buttons, slideshow,
 * HTML description, image list and parameter list. spf.getJibie() decides which price rows and buy
 * buttons show, and also which price text an immediate purchase uses. Quantity lives in jladdcpgs,
 * kept in step with addkcnum by the plus and minus buttons and a text watcher; the colour choice
 * lives in jlcpcolor and the color_m flags. Buying now packs one GwcRslt and opens ConfirmOrder,
 * while adding to cart goes through HomeAPI.getGwcAdd and ends in a short popup that holds back
 * the back key while it shows.
 */
package com.ym.ymcable.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lv.refreshview.PullToRefreshLayout;
import com.snapscrollview.McoyProductContentPage;
import com.snapscrollview.McoyProductDetailInfoPage;
import com.snapscrollview.McoySnapPageLayout;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.ParamAdapter;
import com.ym.ymcable.bean.CpDetailRslt;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.bean.GwcRslt;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.fragment.ThirdViewFragment;
import com.ym.ymcable.myviewlyt.Paramcplytv;
import com.ym.ymcable.myviewlyt.SlideShowView;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.popview.SinglePop;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every button and as the listener for both HomeAPI requests it
 * starts, so the detail load and the cart add both come back in onSuccess, told apart by the
 * method code.
 */
public class CpDetail extends Activity implements View.OnClickListener,ApiAsyncTask.ApiRequestListener{

	private ImageView cpxqback;//返回
	
	private McoyProductContentPage bottomPage = null;
	private McoyProductDetailInfoPage topPage = null;//McoyProductDetailInfoPage自定义上方布局，第一屏幕
	private McoySnapPageLayout mcoySnapPageLayout = null;
	
	private ImageView dingbuim;//返回顶部
	private ScrollView contentscroll;//滚动控件
	private TextView xhText;//产品型号
	private TextView kcnum;//库存
	RelativeLayout ghjiarlyt;//供货价布局
	RelativeLayout pfjiarlyt;//批发价布局
	RelativeLayout scjiarlyt;//市场价布局
	private TextView ghjiastr;//供货价价格
	private TextView pfjiastr;//批发价价格
	private TextView scjiastr;//市场价价格
	private EditText addkcnum;//产品数量
	private TextView jianText;//减
	private TextView jiaText;//加
	private RelativeLayout bzywlrlyt;//包装物流布局
	private TextView bzywl;//包装物流
	private RelativeLayout cpxqgmrlyt;//授权经销商购买布局
	private Button ljgm_btn;//立即购买
	private Button jrgwc_btn;//加入购物车
	private RelativeLayout ggcsrlyt;//规格参数的布局
	private Paramcplytv cshulv1;//参数列表1
	
	private LinearLayout twxqwenzi;//留白
	private RelativeLayout twxqxsbj;//向上推，显示背景颜色的布局

	/**
	 * Shared by both requests: each request shows a new dialog, and onSuccess or onError dismisses
	 * it.
	 */
	private ProgressDialog dialogxgxm;// 进度
	private SharePreferenceUtil spf;// 配置文件
	private ParamAdapter paramadp1;//参数列表适配器
	private LinearLayout tulyt;//图片以文字方式呈现

	private TextView ggcs;//规格参数
	private TextView twxq;//图文详情

	private WebView twxqwv;//网页控见
	private RelativeLayout twxqrlyt;//图文详情对应布局

	private TextView huangse;//黄色
	private TextView hongse;//红色
	private TextView lanse;//蓝色
	private TextView heise;//黑色
	private TextView qitase;//其他色
	/**
	 * At most one of these flags is 1 at a time. Each colour button's handler sets its own flag
	 * and zeroes the rest, and a second tap on the same button zeroes all of them; color_m5 starts
	 * at the int default 0.
	 */
	private int color_m1,color_m2,color_m3,color_m4,color_m5;//颜色选择的相关计量
	private SlideShowView ssv;//广告条
	/**
	 * 0 means no colour is chosen; 1 to 5 follow the five colour buttons and are passed to
	 * getGwcAdd and stored as yanse_id on an immediate purchase.
	 */
	private int jlcpcolor=0;//记录产品颜色
	List<String> yanseKey=new ArrayList<String>();//颜色的key
	List<String> yanseValue=new ArrayList<String>();//颜色的value
	/**
	 * Filled in onSuccess. kcnum shows jlallkc when no colour is selected and jlkcN while button N
	 * is selected.
	 */
	private String jlallkc;//记录产品所有库存
	private String jlkc1;//记录产品库存1
	private String jlkc2;//记录产品库存2
	private String jlkc3;//记录产品库存3
	private String jlkc4;//记录产品库存4
	private String jlkc5;//记录产品库存5
	private String jlcpid;//记录产品id
	private String jltp;//记录产品图片
	/**
	 * Holds the integer in addkcnum, or 0 when that field is empty. It is written by the plus and
	 * minus buttons and by the text watcher, and both purchase paths require it to be above 0.
	 */
	private int jladdcpgs=0;//记录增加的产品个数（购物车）
	private String jlcolorname;//记录颜色名称
	/**
	 * Cleared before each immediate purchase, so it carries exactly one item when it is handed to
	 * ConfirmOrder.
	 */
	private List<GwcRslt> ljgmjlmcs=new ArrayList<GwcRslt>();//立即购买记录提交信息（确认订单界面也要用）
	private List<GwcRslt> jlgmmcs=new ArrayList<GwcRslt>();//记录购买记录
	/**
	 * Set only after a successful cart add; onKeyDown reads it to swallow the back key while the
	 * popup is visible.
	 */
	SinglePop sgpop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_cpdetail);
		
		// Must be created before initObject, because initObject reads spf.getJibie() to choose the
		// visible price rows.
		spf = new SharePreferenceUtil(this, Constants.SAVE_USER);
		
		initObject();
		// The WebView has to be set up before the detail request, since onSuccess loads the
		// description HTML into it.
		initSettings();
		
		Log.v("cpid=", getIntent().getStringExtra("cpid"));
		// Without a network no request is sent and no progress dialog is shown, so the views keep
		// their layout defaults.
		if (Utils.isNetworkAvailable(this)) {
			
			dialogxgxm = ProgressDialog.show(this, "", "加载中");
			// This activity is the listener. The answer arrives in onSuccess under
			// ACTION_GET_CPDETAIL, or in onError, and both of them dismiss dialogxgxm.
			HomeAPI.getCpDetail(getApplicationContext(), this, getIntent().getStringExtra("cpid"),spf.getAreaId(),spf.getUserId());
			
		} else {
			Toast.makeText(CpDetail.this, "请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressWarnings("deprecation")
	private void initObject() {
		color_m4=0;
		color_m3=0;
		color_m2=0;
		color_m1=0;
		cpxqback=(ImageView) findViewById(R.id.cpxqback);
		cpxqback.setOnClickListener(this);
		
		
		mcoySnapPageLayout=(McoySnapPageLayout) findViewById(R.id.flipLayout);
		//两个页面都加载完毕后，用这个方法装载进去
		//这是第一页
		topPage=new McoyProductDetailInfoPage(this,getLayoutInflater().inflate(R.layout.mcoy_produt_detail_layout,null));
		//这是第二页
		bottomPage=new McoyProductContentPage(this,getLayoutInflater().inflate(R.layout.mcoy_product_content_page,null));
		
		// Page index 0 is topPage; the dingbuim click later calls snapToScreen(0) to return to it.
		mcoySnapPageLayout.setSnapPages(topPage, bottomPage);
		

		dingbuim=(ImageView) findViewById(R.id.dingbuim);
		dingbuim.setOnClickListener(this);
		contentscroll=(ScrollView) findViewById(R.id.contentscroll);
		// As soon as a gesture starts in contentscroll, the parent chain is told not to intercept
		// it, so vertical drags scroll this content instead of being taken by the surrounding
		// layout. Returning false still lets the ScrollView handle the event itself.
		contentscroll.setOnTouchListener(new View.OnTouchListener() {  
	          @Override  
	           public boolean onTouch(View v, MotionEvent event) {  
	              v.getParent().requestDisallowInterceptTouchEvent(true);  
	              return false;  
	           }  
	      });
		xhText=(TextView) findViewById(R.id.xhText);
		kcnum=(TextView) findViewById(R.id.kcnum);
		ghjiarlyt=(RelativeLayout) findViewById(R.id.ghjiarlyt);
		pfjiarlyt=(RelativeLayout) findViewById(R.id.pfjiarlyt);
		scjiarlyt=(RelativeLayout) findViewById(R.id.scjiarlyt);
		// Level 10 shows only scjiarlyt, level 9 adds pfjiarlyt, and levels 8 and 3 show all three
		// rows. Any other level leaves the layout's own visibility. onClick uses the same levels
		// to pick the unit price.
		if(spf.getJibie()==10)
		{
			ghjiarlyt.setVisibility(View.GONE);
			pfjiarlyt.setVisibility(View.GONE);
			scjiarlyt.setVisibility(View.VISIBLE);
		}
		else if(spf.getJibie()==9)
		{
			ghjiarlyt.setVisibility(View.GONE);
			pfjiarlyt.setVisibility(View.VISIBLE);
			scjiarlyt.setVisibility(View.VISIBLE);
		}
		else if(spf.getJibie()==8)
		{
			ghjiarlyt.setVisibility(View.VISIBLE);
			pfjiarlyt.setVisibility(View.VISIBLE);
			scjiarlyt.setVisibility(View.VISIBLE);
		}
		else if(spf.getJibie()==3)
		{
			ghjiarlyt.setVisibility(View.VISIBLE);
			pfjiarlyt.setVisibility(View.VISIBLE);
			scjiarlyt.setVisibility(View.VISIBLE);
		}
		
		ghjiastr=(TextView) findViewById(R.id.ghjiastr);
		pfjiastr=(TextView) findViewById(R.id.pfjiastr);
		scjiastr=(TextView) findViewById(R.id.scjiastr);
		addkcnum=(EditText) findViewById(R.id.addkcnum);
		addkcnum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit, including the setText calls from the plus and minus buttons, parses
				// the field again into jladdcpgs, and empty or blank text gives 0. Example: typing
				// 12 leaves jladdcpgs at 12; clearing the field sets it to 0.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					if (!TextUtils.isEmpty(addkcnum.getText().toString().trim())) 
					{
						jladdcpgs=Integer.parseInt(addkcnum.getText().toString().trim());
					}
					else
					{
						addkcnum.setText("");
						jladdcpgs=0;
					}
				}
				else
				{
					jladdcpgs=0;
				}
			}
		});
		jianText=(TextView) findViewById(R.id.jianText);
		jianText.setOnClickListener(this);
		jiaText=(TextView) findViewById(R.id.jiaText);
		jiaText.setOnClickListener(this);
		bzywlrlyt=(RelativeLayout) findViewById(R.id.bzywlrlyt);
		// Stays hidden until onSuccess finds a non-empty packaging text.
		bzywlrlyt.setVisibility(View.GONE);
		bzywl=(TextView) findViewById(R.id.bzywl);
		
		cpxqgmrlyt=(RelativeLayout) findViewById(R.id.cpxqgmrlyt);
		ljgm_btn=(Button) findViewById(R.id.ljgm_btn);
		ljgm_btn.setOnClickListener(this);
		jrgwc_btn=(Button) findViewById(R.id.jrgwc_btn);
		jrgwc_btn.setOnClickListener(this);
		// Level 3 still sees all prices but gets no buy section.
		if(spf.getJibie()==3)
		{
			cpxqgmrlyt.setVisibility(View.GONE);
		}
		else
		{
			cpxqgmrlyt.setVisibility(View.VISIBLE);
		}
		
		ssv=(SlideShowView) findViewById(R.id.syslidesV);
		
		huangse=(TextView) findViewById(R.id.huangse);
		huangse.setOnClickListener(this);
		// All five colour buttons start unselected, which matches jlcpcolor 0.
		huangse.setSelected(false);
		hongse=(TextView) findViewById(R.id.hongse);
		hongse.setOnClickListener(this);
		hongse.setSelected(false);
		lanse=(TextView) findViewById(R.id.lanse);
		lanse.setOnClickListener(this);
		lanse.setSelected(false);
		heise=(TextView) findViewById(R.id.heise);
		heise.setOnClickListener(this);
		heise.setSelected(false);
		qitase=(TextView) findViewById(R.id.qitase);
		qitase.setOnClickListener(this);
		qitase.setSelected(false);

		twxq=(TextView) findViewById(R.id.twxq);
		twxq.setOnClickListener(this);
		ggcs=(TextView) findViewById(R.id.ggcs);
		ggcs.setOnClickListener(this);
		twxqrlyt=(RelativeLayout) findViewById(R.id.twxqrlyt);
		ggcsrlyt=(RelativeLayout) findViewById(R.id.ggcsrlyt);
		
		cshulv1=(Paramcplytv) findViewById(R.id.cshulv1);
		
		twxqwenzi=(LinearLayout) findViewById(R.id.twxqwenzi);
		twxqxsbj=(RelativeLayout) findViewById(R.id.twxqxsbj);
		
		tulyt=(LinearLayout) findViewById(R.id.tulyt);
		
	}
	private void init() {
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@JavascriptInterface
	private void initSettings() {
		twxqwv=(WebView) findViewById(R.id.twxqwv);
		
		WebSettings webSettings = twxqwv.getSettings();
		// 全脚本语言的支持
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBlockNetworkImage(false);

		// 全网络缓存支持
		webSettings.setAppCacheEnabled(true);
		String appCachePath = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 1024 * 1024 * 10 = 10485760 bytes. onReachedMaxAppCacheSize below hands out more when a
		// page needs it.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 10);// 最大10M
		// 文件的访问支持
		webSettings.setAllowFileAccess(true);
		// 数据库的支持
		webSettings.setDatabaseEnabled(true);// 开启数据库支持
		String databasePath = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// One private "database" directory serves the web database and, just below, geolocation
		// data as well.
		webSettings.setDatabasePath(databasePath);// 设置数据库存放路径
		// HTML的地理定位
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(databasePath);
		// 开启插件的支持
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// 优化插件的加载机制
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		twxqwv.setWebChromeClient(mChromeClient);
		twxqwv.setWebViewClient(mWebViewClient);
	}
	/**
	 * Every link followed inside the description loads in twxqwv itself; returning true keeps the
	 * system from handing the URL to another app.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			twxqwv.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	};
	private WebChromeClient mChromeClient = new WebChromeClient() {

		private View myView = null;
		private CustomViewCallback myCallback = null;

		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate. Example: an estimate of 5 MB yields a quota of 10
			// MB.
			quotaUpdater.updateQuota(estimatedSize * 2);// 传入2倍大小
		}

		public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Example: 2 MB still needed gives a 4 MB quota.
			quotaUpdater.updateQuota(spaceNeeded * 2);// 传入2倍大小
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}

			ViewGroup parent = (ViewGroup) twxqwv.getParent();
			parent.removeView(twxqwv);
			parent.addView(view);
			myView = view;
			myCallback = callback;
			mChromeClient = this;
		}

		@Override
		public void onHideCustomView() {
			// Reverses onShowCustomView: the custom view leaves its parent, twxqwv goes back into
			// that same parent, and myView is cleared so a later show starts fresh.
			if (myView != null) {

				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				parent.addView(twxqwv);
				myView = null;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cpxqback:
			finish();
			break;
		case R.id.ljgm_btn:
			// Quantity is checked before colour, so with quantity 0 the colour message never
			// appears.
			if(jladdcpgs>0)
			{
				if(jlcpcolor==0)
				{
					Toast.makeText(CpDetail.this, "请选择颜色!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The total is the unit price for the user's level times the quantity. Example:
				// level 9, pfjiastr "12.5" and quantity 4 give 50.0, sent as "50.0". A level other
				// than 10, 9, 8 or 3 leaves the total at 0 and sets no price on the item.
				float gmhjprice = 0;
				if(spf.getJibie()==10)
				{
					gmhjprice=Float.parseFloat(scjiastr.getText().toString())*Float.parseFloat(""+jladdcpgs);
				}
				else if(spf.getJibie()==9)
				{
					gmhjprice=Float.parseFloat(pfjiastr.getText().toString())*Float.parseFloat(""+jladdcpgs);
				}
				else if(spf.getJibie()==8)
				{
					gmhjprice=Float.parseFloat(ghjiastr.getText().toString())*Float.parseFloat(""+jladdcpgs);
				}
				else if(spf.getJibie()==3)
				{
					gmhjprice=Float.parseFloat(ghjiastr.getText().toString())*Float.parseFloat(""+jladdcpgs);
				}
				if(ljgmjlmcs!=null)
					ljgmjlmcs.clear();
				// The item is built from what the views show now. With a colour chosen, kcnum
				// holds that colour's stock; Gwcid is empty and Xzm is 0 for this item.
				GwcRslt gwrst = new GwcRslt();
					gwrst.setCpid(jlcpid);
					gwrst.setGwcid("");
					gwrst.setCpname(xhText.getText().toString());
					gwrst.setCpkc(kcnum.getText().toString());
					gwrst.setCpnum(""+jladdcpgs);
					if(spf.getJibie()==10)
					{
						gwrst.setPrice(scjiastr.getText().toString());
					}
					else if(spf.getJibie()==9)
					{
						gwrst.setPrice(pfjiastr.getText().toString());
					}
					else if(spf.getJibie()==8)
					{
						gwrst.setPrice(ghjiastr.getText().toString());
					}
					else if(spf.getJibie()==3)
					{
						gwrst.setPrice(ghjiastr.getText().toString());
					}
					gwrst.setColor(jlcolorname);
					gwrst.setYanse_id(""+jlcpcolor);
					gwrst.setTpic(jltp);
					gwrst.setXzm(0);
					ljgmjlmcs.add(gwrst);
					Log.v("产品名称=", xhText.getText().toString());
					Log.v("产品库存=", kcnum.getText().toString());
					Log.v("价格=", gwrst.getPrice());
					Log.v("产品个数=", "="+jladdcpgs);
					Log.v("选择颜色=", "="+jlcolorname);
					Intent intentqrdd=new Intent(CpDetail.this, ConfirmOrder.class);
					intentqrdd.putExtra("hejimoney", ""+gmhjprice);
					Bundle bundle = new Bundle();
					// ArrayList is Serializable, so the cast holds and the list travels under
					// "gwcObj" next to the "hejimoney" total.
					bundle.putSerializable("gwcObj", (Serializable) ljgmjlmcs);
					intentqrdd.putExtras(bundle);					
					startActivity(intentqrdd);
			}
			else
			{
				
				Toast.makeText(CpDetail.this, "产品数量不能为0!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.jrgwc_btn:
			Log.v("产品名称=", xhText.getText().toString());
			Log.v("产品库存=", kcnum.getText().toString());
			Log.v("供货价=", ghjiastr.getText().toString());
			Log.v("批发价=", pfjiastr.getText().toString());
			Log.v("市场价=", scjiastr.getText().toString());
			Log.v("产品个数=", "="+jladdcpgs);
			Log.v("选择颜色=", "="+jlcpcolor);
			// Adding to cart only needs a quantity above 0. jlcpcolor is sent as it stands, so it
			// is 0 when no colour is picked.
			if(jladdcpgs>0)
			{
				if (Utils.isNetworkAvailable(this)) {
					
					dialogxgxm = ProgressDialog.show(this, "", "加入中");
					HomeAPI.getGwcAdd(getApplicationContext(), this, jlcpid,jlcpcolor,jladdcpgs,spf.getUserId());
					
				} else {
					Toast.makeText(CpDetail.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				
				Toast.makeText(CpDetail.this, "产品数量不能为0!", Toast.LENGTH_SHORT).show();
			}
			break;
		// The tapped tab label turns orange and shows its panel, and the other label turns grey
		// and hides its panel.
		case R.id.twxq://图文详情按钮
			twxq.setTextColor(getResources().getColor(R.color.colororange));
			ggcs.setTextColor(getResources().getColor(R.color.colorgrey));
			twxqrlyt.setVisibility(View.VISIBLE);
			ggcsrlyt.setVisibility(View.GONE);
			break;
		case R.id.ggcs://规格参数按钮
			twxq.setTextColor(getResources().getColor(R.color.colorgrey));
		ggcs.setTextColor(getResources().getColor(R.color.colororange));
		twxqrlyt.setVisibility(View.GONE);
		ggcsrlyt.setVisibility(View.VISIBLE);
			break;
		case R.id.dingbuim:
			// Snaps the layout back to topPage.
			mcoySnapPageLayout.snapToScreen(0);
			break;
		case R.id.jianText:
			// Minus stops at 0. The following setText fires the text watcher, which parses the
			// same number back in. Example: 3 becomes 2 and the field shows 2.
			if(jladdcpgs>0)
			{
				jladdcpgs--;
			}
			else
			{
				jladdcpgs=0;
			}
			addkcnum.setText(""+jladdcpgs);
			break;
		case R.id.jiaText:
			// Plus has no upper bound and does not compare against stock.
			jladdcpgs++;
			addkcnum.setText(""+jladdcpgs);
			break;
		// Colour toggle. If this button's flag is 0, it becomes the only selected colour, kcnum
		// shows that colour's stock and jlcpcolor gets its number. If the flag is already 1, every
		// flag, jlcpcolor and the selection go back to 0 and kcnum shows jlallkc. Example: huangse
		// then hongse leaves jlcpcolor 2 and kcnum jlkc2; hongse again clears it.
		case R.id.huangse:
			switch(color_m1)
			{
			case 0:
				color_m1=1;
				color_m2=0;
				color_m3=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlkc1);
				jlcpcolor=1;
				jlcolorname=huangse.getText().toString();
				huangse.setSelected(true);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.white));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			case 1:
				color_m1=0;
				color_m2=0;
				color_m3=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlallkc);
				// jlcolorname keeps its last value here, but jlcpcolor 0 blocks an immediate
				// purchase.
				jlcpcolor=0;
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			}
			break;
		case R.id.hongse:
			switch(color_m2)
			{
			case 0:
				color_m2=1;
				color_m1=0;
				color_m3=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlkc2);
				jlcpcolor=2;
				jlcolorname=hongse.getText().toString();
				huangse.setSelected(false);hongse.setSelected(true);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.white));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			case 1:
				color_m2=0;
				color_m1=0;
				color_m3=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlallkc);
				jlcpcolor=0;
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			}
			break;
		case R.id.lanse:
			switch(color_m3)
			{
			case 0:
				color_m3=1;
				color_m1=0;
				color_m2=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlkc3);
				jlcpcolor=3;
				jlcolorname=lanse.getText().toString();
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(true);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.white));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			case 1:
				color_m3=0;
				color_m1=0;
				color_m2=0;
				color_m4=0;
				color_m5=0;
				kcnum.setText(jlallkc);
				jlcpcolor=0;
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			}
			break;
		case R.id.heise:
			switch(color_m4)
			{
			case 0:
				color_m4=1;
				color_m1=0;
				color_m2=0;
				color_m3=0;
				color_m5=0;
				kcnum.setText(jlkc4);
				jlcpcolor=4;
				jlcolorname=heise.getText().toString();
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(true);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.white));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			case 1:
				color_m4=0;
				color_m1=0;
				color_m2=0;
				color_m3=0;
				color_m5=0;
				kcnum.setText(jlallkc);
				jlcpcolor=0;
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			}
			break;
		// Same toggle with number 5; onSuccess never sets this button's text from the colour map.
		case R.id.qitase:
			switch(color_m5)
			{
			case 0:
				color_m4=0;
				color_m1=0;
				color_m2=0;
				color_m3=0;
				color_m5=1;
				kcnum.setText(jlkc5);
				jlcpcolor=5;
				jlcolorname=qitase.getText().toString();
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(true);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.white));
				break;
			case 1:
				color_m4=0;
				color_m1=0;
				color_m2=0;
				color_m3=0;
				color_m5=0;
				kcnum.setText(jlallkc);
				jlcpcolor=0;
				huangse.setSelected(false);hongse.setSelected(false);lanse.setSelected(false);heise.setSelected(false);qitase.setSelected(false);
				huangse.setTextColor(getResources().getColor(R.color.colorgrey));
				hongse.setTextColor(getResources().getColor(R.color.colorgrey));
				lanse.setTextColor(getResources().getColor(R.color.colorgrey));
				heise.setTextColor(getResources().getColor(R.color.colorgrey));
				qitase.setTextColor(getResources().getColor(R.color.colorgrey));
				break;
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the default handling, which finishes the activity, unless sgpop exists and
		// is showing; in that case the key is swallowed. Every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(sgpop!=null)
			{
				if(!sgpop.isShowing())
				return super.onKeyDown(keyCode, event);
				else
				return false;
			}
			else
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	@Override
	public void onSuccess(int method, Object obj) {
		switch (method) {
		case HomeAPI.ACTION_GET_CPDETAIL:
			// The dialog is closed first. Then HomeAPI.isCls decides whether obj is the detail
			// result (0) or an ErrorMsg.
			dialogxgxm.dismiss();
			if(HomeAPI.isCls==0)
			{
				CpDetailRslt cpxq=(CpDetailRslt) obj;
				if(!TextUtils.isEmpty(cpxq.getMsg().getBaozhuang_wuliu()))
				{
					bzywlrlyt.setVisibility(View.VISIBLE);
					bzywl.setVisibility(View.VISIBLE);
					bzywl.setText(cpxq.getMsg().getBaozhuang_wuliu());
				}
				else
				{
					bzywlrlyt.setVisibility(View.GONE);
					bzywl.setVisibility(View.GONE);
				}
				// Both purchase paths send this id from the response, not the intent extra.
				jlcpid=cpxq.getMsg().getId();
				xhText.setText(cpxq.getMsg().getMingcheng());
				kcnum.setText(cpxq.getMsg().getKucun());
				ghjiastr.setText(cpxq.getMsg().getFws_jiage());
				pfjiastr.setText(cpxq.getMsg().getXs_jiage());
				scjiastr.setText(cpxq.getMsg().getSc_jiage());
				// The first image, or "" when there is none, becomes the picture for an immediate
				// purchase.
				if(cpxq.getMsg().getTupian().size()>0)
					jltp=cpxq.getMsg().getTupian().get(0);
				else
					jltp="";
				ssv.initUI(CpDetail.this,cpxq.getMsg().getTupian());
				jlallkc=cpxq.getMsg().getKucun();
				jlkc1=cpxq.getMsg().getKucun_1();
				jlkc2=cpxq.getMsg().getKucun_2();
				jlkc3=cpxq.getMsg().getKucun_3();
				jlkc4=cpxq.getMsg().getKucun_4();
				jlkc5=cpxq.getMsg().getKucun_5();
				// Buttons take the colour values in the map's iteration order, so the map decides
				// which label lands on which button. A button without an entry keeps no label.
				// Both lists are only appended to, so after a second successful load indices 0 to
				// 3 still hold the first load's values.
				Iterator<Map.Entry<String, String>> it = cpxq.getMsg().getYan_se().entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					yanseKey.add(entry.getKey().toString());
					yanseValue.add(entry.getValue().toString());
				}
				huangse.setText(yanseValue.size()>0?yanseValue.get(0):"");
				hongse.setText(yanseValue.size()>1?yanseValue.get(1):"");
				lanse.setText(yanseValue.size()>2?yanseValue.get(2):"");
				heise.setText(yanseValue.size()>3?yanseValue.get(3):"");
				// With a null base URL, relative paths in the description resolve against
				// about:blank.
				twxqwv.loadDataWithBaseURL(null,cpxq.getMsg().getMiaoshu(), "text/html", "utf-8",null);
			     //设置图片控件的外边距：左、上、右、下
					LinearLayout.LayoutParams lptu=new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lptu.setMargins(0, 5, 0, 5);
				// Every load adds each image again below whatever tulyt already holds, all sharing
				// one LayoutParams with 5 px top and bottom margins. Glide shows zwtpjzz while an
				// image loads and zwtp if it fails.
				for(int i=0;i<cpxq.getMsg().getTupian().size();i++)
				{
					ImageView tuview=new ImageView(CpDetail.this);
					tuview.setLayoutParams(lptu);
					Glide.with(CpDetail.this).load(cpxq.getMsg().getTupian().get(i))//得到图片地址
					.error(R.drawable.zwtp)//设置错误图片
					.placeholder(R.drawable.zwtpjzz)//设置占位图片
					.into(tuview);//填充显示地址
					tuview.setScaleType(ImageView.ScaleType.FIT_XY);
					tulyt.addView(tuview);
				}
				// Keys and values go into two parallel lists in the map's iteration order. With no
				// parameter map, the adapter is left unset.
				if(cpxq.getMsg().getCanshuguige()!=null)
				{
					List<String> paramkey=new ArrayList<String>();
					List<String> paramvalue=new ArrayList<String>();
					Iterator<Map.Entry<String, String>> itparam=cpxq.getMsg().getCanshuguige().entrySet().iterator();
					while (itparam.hasNext()) {
					Map.Entry<String, String> entry = itparam.next();
					paramkey.add(entry.getKey().toString());
					paramvalue.add(entry.getValue().toString());
					}
					paramadp1 = new ParamAdapter(this, paramkey,paramvalue);
					cshulv1.setParamAdapter(paramadp1);
				}
			}
			else
			{
				ErrorMsg ermsg = (ErrorMsg) obj;
				Toast.makeText(CpDetail.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;
		case HomeAPI.ACTION_GET_ADDTOGWC:
			dialogxgxm.dismiss();
			// The cart response is always read as ErrorMsg, and errcode 0 counts as success.
			ErrorMsg ermsg = (ErrorMsg) obj;
			if(ermsg.getErrcode()==0)
			{
				// Asks the cart screen to refresh through the static ThirdViewFragment.thirdcon,
				// then shows a popup for 1000L centred on cpxqalllyt.
				ThirdViewFragment.thirdcon.addGwcRefresh();
				sgpop = new SinglePop(CpDetail.this, "加入购物车成功!", 1000L);
				sgpop.showAtLocation((View) findViewById(R.id.cpxqalllyt), Gravity.CENTER,0, 0);
			}
			else
			{
				Toast.makeText(CpDetail.this, ermsg.getMsg(), Toast.LENGTH_SHORT).show();
			}
		break;
		default:
			break;
		}
	}

	@Override
	public void onError(int method, int statusCode) {
		// Runs for either request and dismisses whichever dialog was shown last.
		dialogxgxm.dismiss();
		if (statusCode == ApiAsyncTask.TIMEOUT_ERROR) {
			Toast.makeText(CpDetail.this, "网络超时！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(CpDetail.this, "网络异常！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pull-to-refresh callbacks that load nothing. Refresh reports finished after 3000 ms;
	 * load-more first shows twxqwenzi and twxqxsbj and reports finished after 1000 ms, both with
	 * code 0.
	 */
	public class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			Log.e("下拉中", "1");
			// The anonymous Handler uses the looper of the thread that calls onRefresh, so
			// refreshFinish runs on that thread once the delay passes.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout.refreshFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 3000);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			twxqwenzi.setVisibility(View.VISIBLE);
			twxqxsbj.setVisibility(View.VISIBLE);
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件加载完毕了哦！
					pullToRefreshLayout.loadmoreFinish(0);
				}
			}.sendEmptyMessageDelayed(0, 1000);
		}

	}
}
