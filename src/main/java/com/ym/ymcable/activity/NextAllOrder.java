/*
 * Shows a paged list of orders fetched with HomeAPI.getXiaJiDanAll for the stored user id, a
 * search text and a city code chosen through two linked spinners, and lets a row send an
 * agree-refund request. onCreate and the clear-filters button fetch the whole area map; the
 * ACTION_GET_ALLDQ reply in onSuccess builds the province and city spinners and then asks for page
 * 1, whose reply fills the list. Pull-to-refresh and load-more set the mode field issxin and the
 * page counter slyenum before their requests, and the list reply and onError read both to decide
 * whether to replace or append rows, roll a page back, and close the pull layout or the progress
 * dialog. After a refund succeeds, tytksx makes leaving this screen finish the activities kept in
 * NextOrder.nextorderJL and start NextOrder again.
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
import com.ym.ymcable.adapter.NextorderQbAdapter;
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
 * Acts both as the click listener of its buttons and as the listener of every HomeAPI request it
 * starts, so all replies arrive in onSuccess or onError, keyed by the HomeAPI action constant.
 */
public class NextAllOrder extends Activity implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
    private InputMethodManager immrjp;
    private SharePreferenceUtil spf;
    /**
     * Progress dialog of the latest blocking request; each show replaces this field, and the reply
     * handlers or onError dismiss it.
     */
    private ProgressDialog dialogxgxm;
    private ImageView nextddqbback, xjqbssclose;
    private TextView qkxjsy;
    private LinearLayout nextddqbnolyt;
    private RelativeLayout xqbsdqrlyt;
    private PullToRefreshLayout pullrelyt;
    private ListView nextorderqblv;
    private NextorderQbAdapter nextorderqbadp;
    /**
     * Adapters for the spinners filled from ACTION_GET_ROOTAREA and ACTION_GET_AREA replies; the
     * all-areas reply binds its own adapters instead.
     */
    private ArrayAdapter xadapter_co, xadapter_co1;
    private Spinner xqbs_province, xqbs_city;
    /**
     * xcityID is the area code sent as the filter with every list request, where an empty string
     * asks for no city filter; the other three are set by spinner selections and cleared together
     * with it.
     */
    private String xcity, xcityID, xprovince, xprovinceID;
    private int issxin = 0;//0为初始化，1为刷新,2为加载更多
    /**
     * Number of the last list page asked for; load-more raises it before the request and lowers it
     * again when that page brings nothing or fails.
     */
    private int slyenum = 1;
    private int tytksx = 0;//0代表不刷新，1代表刷新
    /**
     * Rows shown in the list; a first-page reply replaces this reference with the reply's list,
     * while a load-more reply appends to it.
     */
    List<WdddRslt1> nextallrsltlv = new ArrayList<WdddRslt1>();
    private EditText xjqbsstext;
    private Button xjqbss_btn;
    /**
     * Trimmed search text sent with each list request; only the search button sets it, and the
     * clear actions reset it to empty.
     */
    private String xjqbssnr = "";
    private LinearLayout xqbsdqtc;
    private ArrayList<ShengRst> sp_allsheng = new ArrayList<ShengRst>();//接值用来拼接
    private List<String> sp_allcrshengcode = new ArrayList<String>();//第一层的Code码
    private List<String> sp_allcrsheng = new ArrayList<String>();//第一层的值
    private ArrayList<ShengRst> sp_shivalue = new ArrayList<ShengRst>();//接值用来拼接
    /**
     * Keys are province codes, including the placeholder s123; each value lists the cities whose
     * parent code equals that key, in the order they were collected.
     */
    private HashMap<String, List<ShengRst>> sp_allcr = new HashMap<String, List<ShengRst>>();//第二层的总值
    /**
     * Resets paging to mode 0 and page 1, binds the views, then asks for the full area map under a
     * progress dialog; the list itself is requested only after that reply, so without network the
     * screen stays empty and only a toast is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_nextorderall);
        spf = new SharePreferenceUtil(getApplicationContext(), Constants.SAVE_USER);
        issxin = 0;
        slyenum = 1;
        initObject();
        if(Utils.isNetworkAvailable(this)){
            dialogxgxm= ProgressDialog.show(this, "", "加载中");
            HomeAPI.getAlldq(getApplicationContext(),this);
        }else{
            Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Looks up views and wires listeners; it also empties all four area fields, so the first list
     * request carries no city filter unless a spinner selection sets one.
     */
    private void initObject(){
        nextddqbback = (ImageView) findViewById(R.id.nextddqbback);
        nextddqbback.setOnClickListener(this);
        nextddqbnolyt = (LinearLayout) findViewById(R.id.nextddqbnolyt);//没有数据的情况
        nextddqbnolyt.setVisibility(View.GONE);
        immrjp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        xjqbsstext = (EditText) findViewById(R.id.xjqbsstext);
        xjqbss_btn = (Button) findViewById(R.id.xjqbss_btn);
        xjqbss_btn.setOnClickListener(this);
        xjqbssclose = (ImageView)findViewById(R.id.xjqbssclose);
        xjqbssclose.setOnClickListener(this);
        xjqbsstext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }
            // The clear icon follows the trimmed text, so typing only spaces keeps it hidden;
            // clearing the field from code also hides it through this callback.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString().trim())){
                    xjqbssclose.setVisibility(View.VISIBLE);
                }else{
                    xjqbssclose.setVisibility(View.GONE);
                }

            }
        });
        xqbsdqrlyt = (RelativeLayout) findViewById(R.id.xqbsdqrlyt);
        // The province and city row is shown only for users whose stored level is 3; other users
        // keep an empty city filter.
        if(spf.getJibie() == 3){
            xqbsdqrlyt.setVisibility(View.VISIBLE);
        }else{
            xqbsdqrlyt.setVisibility(View.GONE);
        }
        xqbsdqtc = (LinearLayout) findViewById(R.id.xqbsdqtc);
        xqbsdqtc.setVisibility(View.VISIBLE);
        xcity = "";
        xcityID = "";
        xprovince = "";
        xprovinceID = "";
        xqbs_province = (Spinner) findViewById(R.id.xqbs_province);
        xqbs_city = (Spinner) findViewById(R.id.xqbs_city);
        qkxjsy = (TextView) findViewById(R.id.qkxjsy);
        qkxjsy.setOnClickListener(this);

        // Pull and load-more gestures go to MyListener, which sets issxin so the list reply knows
        // which gesture to close.
        pullrelyt=(PullToRefreshLayout)findViewById(R.id.refresh_view4);
        pullrelyt.setOnRefreshListener(new MyListener());//监听事件
        nextorderqblv = (ListView) findViewById(R.id.nextorderqblv);
        nextorderqblv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nextddqbback:
                // tytksx is 1 only when the last refund reply succeeded, so every kept order
                // screen is finished and a new NextOrder is started to show fresh data; otherwise
                // this screen just closes.
                if(tytksx == 1){
                    for(Activity activity:NextOrder.nextorderJL) {
                        activity.finish();
                    }
                    Intent intenttysx = new Intent(NextAllOrder.this,NextOrder.class);
                    startActivity(intenttysx);
                    finish();
                }else{
                    // This screen is never added to the shared list, so the remove finds nothing.
                    NextOrder.nextorderJL.remove(this);
                    finish();
                }
                break;
            case R.id.qkxjsy:
                // Clears the search text and every area value, then reloads the area map; that
                // reply rebuilds both spinners and requests page 1 with the emptied filters.
                xjqbsstext.setText("");
                xcity = "";
                xcityID = "";
                xprovince = "";
                xprovinceID = "";
                xjqbssnr = "";
                if(Utils.isNetworkAvailable(this)){
                    dialogxgxm= ProgressDialog.show(this, "", "加载中");
                    HomeAPI.getAlldq(getApplicationContext(),this);
                }else{
                    Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xjqbssclose:
                // Only clears the text and hides the icon; the list keeps its current rows until
                // the next search or refresh.
                xjqbssnr = "";
                xjqbsstext.setText("");
                xjqbssclose.setVisibility(View.GONE);
                break;
            case R.id.xjqbss_btn:
                xjqbssnr = xjqbsstext.getText().toString().trim();
                immrjp.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                // The placeholder city id is not a real area code, so it is dropped before it can
                // be sent as the filter.
                if("shi123".equals(xcityID)){
                    xcityID = "";
                }
                if(Utils.isNetworkAvailable(this)){
                    // Mode 0 makes the list reply replace the rows, reset the page to 1 and
                    // dismiss the dialog opened here.
                    issxin = 0;
                    dialogxgxm= ProgressDialog.show(this, "", "加载中");
                    HomeAPI.getXiaJiDanAll(this,this,spf.getUserId(),1,xjqbssnr,xcityID);
                }else{
                    Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * The back key takes the same two exits as the back icon; the event still goes on to the
     * superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            if(tytksx == 1){
                for(Activity activity:NextOrder.nextorderJL) {
                    activity.finish();
                }
                Intent intenttysx = new Intent(NextAllOrder.this,NextOrder.class);
                startActivity(intenttysx);
                finish();
            }else{
                NextOrder.nextorderJL.remove(this);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the HomeAPI action constant; obj must be of the reply type each branch casts
     * to, and the list branch reads the static HomeAPI.isXjdd to tell which kind of reply arrived.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // Root areas fill the province spinner; a non-zero errcode leaves it untouched, and an
            // empty result only shows the network toast.
            case HomeAPI.ACTION_GET_ROOTAREA:
                final RootAreaList area = (RootAreaList) obj;
                if(area.getErrcode() == 0){
                    if(area.getResult()!=null && area.getResult().size() > 0){
                        ArrayList<String> co_List = new ArrayList<String>();
                        for(int i = 0;i<area.getResult().size();i++){
                            co_List.add(area.getResult().get(i).getArea_name());
                        }
                        // Names are added in result order, so a spinner position indexes
                        // area.getResult() directly in the listener below.
                        xadapter_co = new ArrayAdapter(NextAllOrder.this,R.layout.simple_spinner_item,co_List);
                        xadapter_co.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        xqbs_province.setAdapter(xadapter_co);
                        xqbs_province.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                                // Selecting a province stores its code and name and requests that
                                // province's sub-areas, whose reply fills the city spinner in the
                                // next branch.
                                xprovinceID = area.getResult().get(position).getArea_code();
                                xprovince = area.getResult().get(position).getArea_name();
                                if(Utils.isNetworkAvailable(NextAllOrder.this)){
                                    HomeAPI.getArea(getApplicationContext(),NextAllOrder.this,area.getResult().get(position).getArea_code());
                                }else{
                                    Toast.makeText(NextAllOrder.this,"请检查网络！",Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else{
                        Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Sub-areas fill the city spinner, whose selection stores the chosen code and name as
            // the city filter.
            case HomeAPI.ACTION_GET_AREA:
                final RootAreaList area1 = (RootAreaList) obj;
                if(area1.getErrcode() == 0){
                    if(area1.getResult()!=null && area1.getResult().size() > 0){
                        ArrayList<String> co_List = new ArrayList<String>();
                        for(int i = 0;i<area1.getResult().size();i++){
                            co_List.add(area1.getResult().get(i).getArea_name());
                        }
                        xadapter_co1 = new ArrayAdapter(NextAllOrder.this,R.layout.simple_spinner_item,co_List);
                        xadapter_co1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        xqbs_city.setAdapter(xadapter_co1);
                        xqbs_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                                xcityID = area1.getResult().get(position).getArea_code();
                                xcity = area1.getResult().get(position).getArea_name();
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else{
                        Toast.makeText(getApplicationContext(),"网络异常！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Builds two-level province and city data from the flat area map; entries of levels
            // other than 1 and 2 are skipped. Example: A (level 1, code 11), B (level 2, parent
            // 11) and C (level 2, parent 12) give provinces [placeholder, 11] and sp_allcr {s123:
            // [placeholder city], 11: [B]}, so C appears in no spinner.
            case HomeAPI.ACTION_GET_ALLDQ:
                final AllShengShiRslt allarea = (AllShengShiRslt) obj;
                List<String> allskey=new ArrayList<String>();
                // Keys are collected first so the loop below can look each entry up by key; the
                // resulting order follows the map's iteration order.
                Iterator<Map.Entry<String, AllShengShiRslt1>> itallarea = allarea.getMsg().entrySet().iterator();
                while(itallarea.hasNext()) {
                    Map.Entry<String, AllShengShiRslt1> entry = itallarea.next();
                    allskey.add(entry.getKey().toString());
                }
                // 重新加载时先清空上次的数据
                sp_allsheng.clear();
                sp_shivalue.clear();
                sp_allcrshengcode.clear();
                sp_allcrsheng.clear();
                sp_allcr.clear();
                // Placeholder province s123 and placeholder city shi123 with parent s123 put the
                // prompt rows first in each spinner and map the placeholder province to the
                // placeholder city.
                ShengRst srstc=new ShengRst();
                srstc.setSid("s123");
                srstc.setSname("请选择省");
                sp_allsheng.add(srstc);
                ShengRst srstc1=new ShengRst();
                srstc1.setSid("shi123");
                srstc1.setSname("请选择市");
                srstc1.setSparentid("s123");
                sp_shivalue.add(srstc1);
                for(int i=0;i<allskey.size();i++){
                    if("1".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())){
                        ShengRst srst=new ShengRst();
                        srst.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());
                        srst.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
                        sp_allsheng.add(srst);
                    }else if("2".equals(allarea.getMsg().get(allskey.get(i)).getArea_level())){
                        ShengRst srst=new ShengRst();
                        srst.setSid(allarea.getMsg().get(allskey.get(i)).getArea_code());
                        srst.setSname(allarea.getMsg().get(allskey.get(i)).getArea_name());
                        srst.setSparentid(allarea.getMsg().get(allskey.get(i)).getArea_parent_code());
                        sp_shivalue.add(srst);
                    }
                }
                //给第一层赋值
                for(int i=0;i<sp_allsheng.size();i++){
                    // Cities are matched to each province by a full scan of sp_shivalue, so the
                    // work grows with provinces times cities.
                    List<ShengRst> sp_shijh=new ArrayList<ShengRst>();
                    for(int j=0;j<sp_shivalue.size();j++){
                        if(sp_shivalue.get(j).getSparentid().equals(sp_allsheng.get(i).getSid())){
                            sp_shijh.add(sp_shivalue.get(j));
                        }
                    }
                    sp_allcrshengcode.add(sp_allsheng.get(i).getSid());
                    sp_allcrsheng.add(sp_allsheng.get(i).getSname());
                    sp_allcr.put(sp_allsheng.get(i).getSid(),sp_shijh);
                    //填充省列表
                    ArrayAdapter adapter_sheng = new ArrayAdapter(this, R.layout.simple_spinner_item1, sp_allcrsheng);//简单的一个下拉框适配器
                    // Each pass rebinds the province spinner to a new adapter over the shared name
                    // list; after the last pass the spinner shows every province.
                    adapter_sheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    xqbs_province.setAdapter(adapter_sheng);
                    xqbs_province.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            xprovinceID = sp_allcrshengcode.get(position);
                            List<String> shi_list = new ArrayList<String>();
                            // For the placeholder province only the first entry of its list, the
                            // placeholder city prompt, is shown.
                            if("s123".equals(xprovinceID)){
                                shi_list.add(sp_allcr.get(xprovinceID).get(0).getSname());
                            }else{
                                for(int i = 0;i<sp_allcr.get(xprovinceID).size();i++){
                                    shi_list.add(sp_allcr.get(xprovinceID).get(i).getSname());
                                }
                            }
                            // Changing province clears the city filter until a city is chosen
                            // again.
                            xcityID = "";
                            ArrayAdapter adapter_shi = new ArrayAdapter(NextAllOrder.this, R.layout.simple_spinner_item1,shi_list);
                            adapter_shi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            xqbs_city.setAdapter(adapter_shi);
                            xqbs_city.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                                    // The position indexes the same list the city names were built
                                    // from, so it maps straight back to that city's code.
                                    xcityID = sp_allcr.get(xprovinceID).get(position).getSid();
                                    // The placeholder city's id is no area code; it is cleared to filter no city.
                                    if("shi123".equals(xcityID)){
                                        xcityID = "";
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
                // With the spinners built, page 1 is requested with the current search text and
                // city filter; the progress dialog from onCreate or the clear button stays open
                // until that reply or its error.
                if(Utils.isNetworkAvailable(this)){
                    HomeAPI.getXiaJiDanAll(this,this,spf.getUserId(),1,xjqbssnr,xcityID);
                }else{
                    dialogxgxm.dismiss();
                    Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
                }
                break;
            // HomeAPI.isXjdd classifies the list reply: 0 means no rows, 1 means rows in a
            // WdddRslt, and 2 means a message shown from obj.
            case HomeAPI.ACTION_GET_XIAJIDAN:
                // With no rows, a first load or refresh clears the shown rows, while an empty
                // load-more gives back the page it had taken, e.g. page 3 requested and empty
                // leaves slyenum at 2.
                if(HomeAPI.isXjdd == 0){
                    if(issxin==0){
                        if(nextorderqbadp!=null){
                            nextorderqbadp.clear();
                        }
                        Toast.makeText(this,"暂无信息！",Toast.LENGTH_SHORT).show();
                    }else if(issxin==1){
                        if(nextorderqbadp!=null){
                            nextorderqbadp.clear();
                        }
                        Toast.makeText(this,"暂无信息！",Toast.LENGTH_SHORT).show();
                    }else if(issxin==2){
                        slyenum--;
                        Toast.makeText(this,"暂无更多！",Toast.LENGTH_SHORT).show();
                    }
                }else if(HomeAPI.isXjdd == 1){
                    final WdddRslt wdddrslt = (WdddRslt) obj;
                    // Load-more appends to the adapter of an earlier first-page result; with no
                    // adapter yet it builds one like a first load.
                    if(issxin == 2 && nextorderqbadp != null){
                        //加载更多
                        nextallrsltlv.addAll(wdddrslt.getMsg());
                        // New rows are appended to nextallrsltlv and the adapter is told to
                        // redraw; slyenum already holds the page just loaded.
                        nextorderqbadp.notifyDataSetChanged();
                    }else{
                        // A first load or refresh swaps in a new adapter over the reply's rows and
                        // attaches the refund callback to it.
                        if(nextallrsltlv.size()>0){
                            nextallrsltlv.clear();
                        }
                        nextallrsltlv = wdddrslt.getMsg();
                        nextorderqbadp = new NextorderQbAdapter(NextAllOrder.this,nextallrsltlv);
                        nextorderqbadp.setAllXJOrderTouches(allxjorderinterface);
                        nextorderqblv.setAdapter(nextorderqbadp);
                    }
                }else if(HomeAPI.isXjdd == 2){
                    Toast.makeText(this,obj.toString(),Toast.LENGTH_SHORT).show();
                }
                // The pull layout is closed 10 ms later through a Handler message; a refresh also
                // puts paging back to page 1, and either mode returns issxin to 0.
                if(issxin==1){
                    issxin = 0;
                    slyenum = 1;
                    Handler handler1=new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            pullrelyt.refreshFinish(0);// 刷新成功收缩界面
                        }
                    };
                    handler1.sendEmptyMessageDelayed(0, 10);
                }else if(issxin==2){
                    issxin = 0;
                    Handler handler1=new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            pullrelyt.loadmoreFinish(0);// 加载成功收缩界面
                        }
                    };
                    handler1.sendEmptyMessageDelayed(0, 10);
                }else{
                    // In mode 0 the result is page 1 from a request that showed the progress
                    // dialog, so paging restarts and that dialog is dismissed here.
                    slyenum = 1;
                    dialogxgxm.dismiss();
                }
                break;
            // A successful refund sets tytksx and reloads page 1 with the current filters under
            // the dialog opened in sendtytk; a failure clears tytksx and closes that dialog, and
            // the server message is shown in both cases.
            case HomeAPI.ACTION_GET_TYTK://同意退款
                ErrorMsg ermsgqx=(ErrorMsg) obj;
                if(ermsgqx.getErrcode() == 0){
                    tytksx = 1;
                    if(Utils.isNetworkAvailable(this)){
                        HomeAPI.getXiaJiDanAll(this,this,spf.getUserId(),1,xjqbssnr,xcityID);//获取下级订单列表
                    }else{
                        dialogxgxm.dismiss();
                        Toast.makeText(this,"请检查网络！",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    tytksx = 0;
                    dialogxgxm.dismiss();
                }
                Toast.makeText(this,ermsgqx.getMsg(),Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Callback given to each new list adapter; sendtytk sends the agree-refund request for the
     * value num under a progress dialog, and its reply arrives in the ACTION_GET_TYTK branch.
     */
    NextorderQbAdapter.AllXJOrderTouches allxjorderinterface = new NextorderQbAdapter.AllXJOrderTouches() {
        @Override
        public void sendtytk(int pos,String num) {
            if(Utils.isNetworkAvailable(NextAllOrder.this)){
                dialogxgxm= ProgressDialog.show(NextAllOrder.this, "", "处理中");
                HomeAPI.getAgreenTk(NextAllOrder.this,NextAllOrder.this,num);
            }else{
                Toast.makeText(NextAllOrder.this,"请检查网络！",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onError(int method, int statusCode) {
        // A failed pull is finished and a failed load-more gives its page back; any other failed
        // request closes the progress dialog. Status 600 is shown as a timeout and every other
        // code as a general network error.
        if(method == HomeAPI.ACTION_GET_XIAJIDAN && issxin == 1){
            issxin = 0;
            pullrelyt.refreshFinish(1);
        }else if(method == HomeAPI.ACTION_GET_XIAJIDAN && issxin == 2){
            issxin = 0;
            slyenum--;
            pullrelyt.loadmoreFinish(1);
        }else{
            dialogxgxm.dismiss();
        }
        if (statusCode == ApiAsyncTask.TIMEOUT_ERROR){
            Toast.makeText(this,"网络超时！",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"网络异常！",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Handles the two gestures of the pull layout; the request's reply or error closes the
     * gesture, and without network it is closed 10 ms later through a Handler message.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Log.e("下拉中","1");
            // A refresh always asks for page 1 with the current search text and city filter, and
            // its reply resets slyenum to 1.
            if(Utils.isNetworkAvailable(NextAllOrder.this)){
                issxin = 1;
                HomeAPI.getXiaJiDanAll(NextAllOrder.this,NextAllOrder.this,spf.getUserId(),1,xjqbssnr,xcityID);//获取下级订单列表
            }else{
                Toast.makeText(NextAllOrder.this,"请检查网络！",Toast.LENGTH_SHORT).show();
                Handler handler1=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.refreshFinish(0);// 刷新成功收缩界面
                    }
                };
                handler1.sendEmptyMessageDelayed(0, 10);
            }
        }
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // The page number is incremented before the request (page 1 while no list is shown)
            // and rolled back below if there is no network, or in onError if the request fails.
            issxin = 2;
            // Example: after pages 1 and 2 have loaded, slyenum goes from 2 to 3 and page 3 is
            // requested.
            slyenum = nextorderqbadp != null ? slyenum + 1 : 1;
            if(Utils.isNetworkAvailable(NextAllOrder.this)){
                HomeAPI.getXiaJiDanAll(NextAllOrder.this,NextAllOrder.this,spf.getUserId(),slyenum,xjqbssnr,xcityID);
            }else{
                Toast.makeText(NextAllOrder.this,"请检查网络！",Toast.LENGTH_SHORT).show();
                // Gives back the page taken above, e.g. 3 back to 2, so the next load-more asks
                // for the same page again.
                slyenum--;
                Handler handler1=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.loadmoreFinish(0);// 加载成功收缩界面
                    }
                };
                handler1.sendEmptyMessageDelayed(0, 10);
            }
        }
    }
}
