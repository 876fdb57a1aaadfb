/*
 * Drives the home screen's product browsing. onCreateView requests the category map. The
 * ACTION_GET_CPFL branch of onSuccess fills mLvAll and the three per-tab sub-lists, labels the
 * tabs and requests the first tab's products. The ACTION_GET_CPLV branch then dismisses the shared
 * dialog and fills sycplv. Later tab clicks, sub-category touches and the retry button all feed
 * back into these two request types. Each branch reads the static flag HomeAPI.isCPfl or
 * HomeAPI.isCls to decide whether obj is a result or an ErrorMsg.
 */
package com.ym.ymcable.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.glide.transform.ListScroller;
import com.ym.ymcable.R;
import com.ym.ymcable.adapter.CpflAdapter;
import com.ym.ymcable.adapter.SyeListAdapter;
import com.ym.ymcable.bean.CplistRslt;
import com.ym.ymcable.bean.CpxlieRslt;
import com.ym.ymcable.bean.CpxlieRslt1;
import com.ym.ymcable.bean.ErrorMsg;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.net.ApiAsyncTask;
import com.ym.ymcable.net.HomeAPI;
import com.ym.ymcable.utils.SharePreferenceUtil;
import com.ym.ymcable.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows three category tabs, each opening a sub-category list over the product list sycplv, plus
 * the nowifi retry panel when offline. Both request types answer in onSuccess, as method
 * ACTION_GET_CPFL or ACTION_GET_CPLV.
 */
@SuppressLint("NewApi")
public class FirstViewFragment extends Fragment implements View.OnClickListener, ApiAsyncTask.ApiRequestListener {
    private TextView righttxt, cxjzbtn;
    private RelativeLayout leftrlyt, middlerlyt, rightrlyt, nowifi;
    private TextView lefttxt, middletxt;
    private ListView sycplv;
    /**
     * Holds this fragment so the anonymous cpflotch can pass it as the request listener; inside
     * that anonymous class, this names the listener object instead.
     */
    FirstViewFragment firstcon;
    private List<String> mListcs = new ArrayList<String>();
    private SharePreferenceUtil spf;
    private SyeListAdapter sylistadp;
    private CpflAdapter cpfladp;
    /**
     * One dialog field shared by every request. Each ProgressDialog.show overwrites it, and the
     * next onSuccess or onError dismisses whichever dialog it holds at that moment.
     */
    private ProgressDialog dialogxgxm;
    private ListView leftlv, middlelv, rightlv;
    /**
     * Top-level categories. Entries 0, 1 and 2 give the left, middle and right tab labels and ids.
     * It starts empty, so tab clicks before the category response send no product request.
     */
    private List<CpxlieRslt1> mLvAll = new ArrayList<>();
    /**
     * Sub-categories for the left tab. It can become null when the category map has no key for
     * mLvAll entry 0, which is why onClick checks for null before size.
     */
    private List<CpxlieRslt1> mLvS = new ArrayList<CpxlieRslt1>();
    /**
     * Sub-categories for the middle tab, keyed in the map by the id of mLvAll entry 1.
     */
    private List<CpxlieRslt1> mLvT = new ArrayList<CpxlieRslt1>();
    /**
     * Sub-categories for the right tab, keyed by the id of mLvAll entry 2.
     */
    private List<CpxlieRslt1> mLvNew = new ArrayList<CpxlieRslt1>();
    /**
     * Shown together with a sub-category list; tapping it hides every list and itself.
     */
    private Button pbceng;

    public FirstViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_shouye,
                container, false);
        firstcon = FirstViewFragment.this;
        // Preference file whose getUserId is sent with every product-list request.
        spf = new SharePreferenceUtil(getActivity(), Constants.SAVE_USER);
        initView(rootView);
        // Offline start shows the nowifi panel instead; its cxjzbtn retries the same category
        // request.
        if (Utils.isNetworkAvailable(getActivity())) {
            Log.v("cp", "0000");
            // This dialog stays up through the category response and is dismissed when method
            // ACTION_GET_CPLV or onError arrives, or when the category response sends no product
            // request.
            dialogxgxm = ProgressDialog.show(getActivity(), "", "加载中");
            HomeAPI.getCpfl(getActivity().getApplicationContext(), this);
        } else {
            nowifi.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * Starts with the left tab selected and white and the others orange. This matches the first
     * product request in onSuccess, which uses mLvAll entry 0.
     */
    public void initView(View view) {
        leftrlyt = (RelativeLayout) view.findViewById(R.id.leftrlyt);
        leftrlyt.setSelected(true);
        leftrlyt.setOnClickListener(this);
        middlerlyt = (RelativeLayout) view.findViewById(R.id.middlerlyt);
        middlerlyt.setSelected(false);
        middlerlyt.setOnClickListener(this);
        rightrlyt = (RelativeLayout) view.findViewById(R.id.rightrlyt);
        rightrlyt.setSelected(false);
        rightrlyt.setOnClickListener(this);

        lefttxt = (TextView) view.findViewById(R.id.lefttxt);
        lefttxt.setTextColor(getResources().getColor(R.color.white));
        middletxt = (TextView) view.findViewById(R.id.middletxt);
        middletxt.setTextColor(getResources().getColor(R.color.colororange));
        righttxt = (TextView) view.findViewById(R.id.righttxt);
        righttxt.setTextColor(getResources().getColor(R.color.colororange));

        nowifi = (RelativeLayout) view.findViewById(R.id.nowifi);
        // Hidden by default; onCreateView or cxjzbtn shows it only when the network is down.
        nowifi.setVisibility(View.GONE);
        cxjzbtn = (TextView) view.findViewById(R.id.cxjzbtn);
        cxjzbtn.setOnClickListener(this);

        sycplv = (ListView) view.findViewById(R.id.syelv);
        sycplv.setOnScrollListener(new ListScroller(getActivity()));

        leftlv = (ListView) view.findViewById(R.id.leftlv);
        middlelv = (ListView) view.findViewById(R.id.middlelv);
        rightlv = (ListView) view.findViewById(R.id.rightlv);
        pbceng = (Button) view.findViewById(R.id.pbceng);
        pbceng.setOnClickListener(this);
    }

    /**
     * Each tab case follows the same steps. It marks that tab selected and white, shows its
     * sub-list if one has loaded, then requests products for that tab's top-level id. For example,
     * clicking the middle tab with mLvAll entry 1 having id "12" builds CpflAdapter with the int
     * 12 and calls getCpList with "12". A non-numeric id makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftrlyt:
                leftrlyt.setSelected(true);
                middlerlyt.setSelected(false);
                rightrlyt.setSelected(false);
                lefttxt.setTextColor(getResources().getColor(R.color.white));
                middletxt.setTextColor(getResources().getColor(R.color.colororange));
                righttxt.setTextColor(getResources().getColor(R.color.colororange));
                // A non-empty mLvS was read from mLvAll entry 0, so that entry exists here.
                if (mLvS != null && mLvS.size() > 0) {
                    cpfladp = new CpflAdapter(getActivity(), mLvS, Integer.parseInt(mLvAll.get(0).getId()));
                    cpfladp.setonTouchCpflItem(cpflotch);
                    leftlv.setAdapter(cpfladp);
                    pbceng.setVisibility(View.VISIBLE);
                    leftlv.setVisibility(View.VISIBLE);
                    middlelv.setVisibility(View.GONE);
                    rightlv.setVisibility(View.GONE);
                } else {
                    pbceng.setVisibility(View.GONE);
                    leftlv.setVisibility(View.GONE);
                    middlelv.setVisibility(View.GONE);
                    rightlv.setVisibility(View.GONE);
                }
                if (Utils.isNetworkAvailable(getActivity())) {
                    // Sends nothing until the category response has filled mLvAll.
                    if (mLvAll.size() > 0) {
                        dialogxgxm = ProgressDialog.show(this.getActivity(), "", "加载中");
                        HomeAPI.getCpList(getActivity().getApplicationContext(), this, mLvAll.get(0).getId(), spf.getUserId());
                    }
                } else {
                    Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.middlerlyt:
                leftrlyt.setSelected(false);
                middlerlyt.setSelected(true);
                rightrlyt.setSelected(false);
                lefttxt.setTextColor(getResources().getColor(R.color.colororange));
                middletxt.setTextColor(getResources().getColor(R.color.white));
                righttxt.setTextColor(getResources().getColor(R.color.colororange));

                if (mLvT != null && mLvT.size() > 0) {
                    Log.e("2222", "=" + Integer.parseInt(mLvAll.get(1).getId()));
                    cpfladp = new CpflAdapter(getActivity(), mLvT, Integer.parseInt(mLvAll.get(1).getId()));
                    cpfladp.setonTouchCpflItem(cpflotch);
                    middlelv.setAdapter(cpfladp);
                    pbceng.setVisibility(View.VISIBLE);
                    leftlv.setVisibility(View.GONE);
                    middlelv.setVisibility(View.VISIBLE);
                    rightlv.setVisibility(View.GONE);
                } else {
                    pbceng.setVisibility(View.GONE);
                    leftlv.setVisibility(View.GONE);
                    middlelv.setVisibility(View.GONE);
                    rightlv.setVisibility(View.GONE);
                }
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (mLvAll.size() > 0) {
                        dialogxgxm = ProgressDialog.show(this.getActivity(), "", "加载中");
                        HomeAPI.getCpList(getActivity().getApplicationContext(), this, mLvAll.get(1).getId(), spf.getUserId());
                    }
                } else {
                    Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rightrlyt:
                leftrlyt.setSelected(false);
                middlerlyt.setSelected(false);
                rightrlyt.setSelected(true);
                lefttxt.setTextColor(getResources().getColor(R.color.colororange));
                middletxt.setTextColor(getResources().getColor(R.color.colororange));
                righttxt.setTextColor(getResources().getColor(R.color.white));
                if (mLvNew != null && mLvNew.size() > 0) {
                    Log.e("3333", "=" + Integer.parseInt(mLvAll.get(2).getId()));
                    cpfladp = new CpflAdapter(getActivity(), mLvNew, Integer.parseInt(mLvAll.get(2).getId()));
                    cpfladp.setonTouchCpflItem(cpflotch);
                    rightlv.setAdapter(cpfladp);
                    pbceng.setVisibility(View.VISIBLE);
                    leftlv.setVisibility(View.GONE);
                    middlelv.setVisibility(View.GONE);
                    rightlv.setVisibility(View.VISIBLE);
                } else {
                    pbceng.setVisibility(View.GONE);
                    leftlv.setVisibility(View.GONE);
                    middlelv.setVisibility(View.GONE);
                    rightlv.setVisibility(View.GONE);
                }
                if (Utils.isNetworkAvailable(getActivity())) {
                    if (mLvAll.size() > 0) {
                        dialogxgxm = ProgressDialog.show(this.getActivity(), "", "加载中");
                        HomeAPI.getCpList(getActivity().getApplicationContext(), this, mLvAll.get(2).getId(), spf.getUserId());
                    }
                } else {
                    Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Retry restores the left-tab look and reloads categories. The category response then
            // requests the left tab's products, so the whole start-up chain runs again.
            case R.id.cxjzbtn:
                if (Utils.isNetworkAvailable(getActivity())) {
                    nowifi.setVisibility(View.GONE);
                    leftrlyt.setSelected(true);
                    middlerlyt.setSelected(false);
                    rightrlyt.setSelected(false);
                    lefttxt.setTextColor(getResources().getColor(R.color.white));
                    middletxt.setTextColor(getResources().getColor(R.color.colororange));
                    righttxt.setTextColor(getResources().getColor(R.color.colororange));
                    dialogxgxm = ProgressDialog.show(getActivity(), "", "加载中");
                    HomeAPI.getCpfl(getActivity().getApplicationContext(), this);
                } else {
                    nowifi.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Only closes the open sub-category list; no request is sent.
            case R.id.pbceng:
                leftlv.setVisibility(View.GONE);
                middlelv.setVisibility(View.GONE);
                rightlv.setVisibility(View.GONE);
                pbceng.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case HomeAPI.ACTION_GET_CPFL: // product categories
                // Zero means obj is a CpxlieRslt; any other value means it is an ErrorMsg.
                if (HomeAPI.isCPfl == 0) {
                    CpxlieRslt cpxl = (CpxlieRslt) obj;
                    List<String> allkey = new ArrayList<>();
                    // allkey.get(0) is whichever key the map's iterator yields first. Which list
                    // becomes mLvAll therefore depends on the Map type that getMsg returns.
                    for (Iterator<Map.Entry<String, List<CpxlieRslt1>>> it = cpxl.getMsg()
                            .entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, List<CpxlieRslt1>> item = it.next();
                        allkey.add(item.getKey().toString());
                    }
                    // The response needs at least three top-level entries, and fewer throws
                    // IndexOutOfBoundsException. Each entry's id is then looked up as a key in the
                    // same map: with ids "1", "2" and "3", mLvS is map.get("1"), mLvT is
                    // map.get("2") and mLvNew is map.get("3"). A missing key gives null, which
                    // onClick tolerates.
                    mLvAll = cpxl.getMsg().get(allkey.get(0));
                    mLvS = cpxl.getMsg().get(mLvAll.get(0).getId());
                    mLvT = cpxl.getMsg().get(mLvAll.get(1).getId());
                    mLvNew = cpxl.getMsg().get(mLvAll.get(2).getId());
                    lefttxt.setText(mLvAll.get(0).getName());
                    middletxt.setText(mLvAll.get(1).getName());
                    righttxt.setText(mLvAll.get(2).getName());

                    // The dialog shown by the caller stays up until this product-list request
                    // answers; when no request goes out it is dismissed here.
                    if (Utils.isNetworkAvailable(getActivity())) {
                        HomeAPI.getCpList(getActivity().getApplicationContext(), this, mLvAll.get(0).getId(), spf.getUserId());
                    } else {
                        dialogxgxm.dismiss();
                        Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogxgxm.dismiss();
                    ErrorMsg ermsg = (ErrorMsg) obj;
                    Toast.makeText(getActivity(), ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case HomeAPI.ACTION_GET_CPLV: // product list
                // Dismisses before checking isCls, so both the success and the error branch close
                // the dialog.
                dialogxgxm.dismiss();
                if (HomeAPI.isCls == 0) {
                    CplistRslt cplv = (CplistRslt) obj;
                    // An empty list still gets a new adapter, which clears the previous products,
                    // and also shows the toast.
                    if (cplv.getMsg().size() <= 0) {
                        Toast.makeText(getActivity(), "暂无产品!", Toast.LENGTH_SHORT).show();
                    }
                    // Hands the adapter this fragment along with the product list.
                    sylistadp = new SyeListAdapter(getActivity(), FirstViewFragment.this, cplv.getMsg());
                    sycplv.setAdapter(sylistadp);
                } else {
                    ErrorMsg ermsg = (ErrorMsg) obj;
                    Toast.makeText(getActivity(), ermsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when a sub-category row is touched and loads that sub-category's products by cpflidstr.
     * No dialog is shown for this request, so its response dismisses whatever dialog the field
     * last held.
     */
    CpflAdapter.onTouchCpflItem cpflotch = new CpflAdapter.onTouchCpflItem() {

        @Override
        public void getonTouchCpflItem(int xltype, int num, String cpflidstr) {
            if (Utils.isNetworkAvailable(getActivity())) {
                HomeAPI.getCpList(getActivity().getApplicationContext(), firstcon, cpflidstr, spf.getUserId());
            } else {
                Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_SHORT).show();
            }
            // Hides the lists and pbceng even when offline and no request was sent.
            pbceng.setVisibility(View.GONE);
            leftlv.setVisibility(View.GONE);
            middlelv.setVisibility(View.GONE);
            rightlv.setVisibility(View.GONE);
        }
    };

    @Override
    public void onError(int method, int statusCode) {
        // Dismisses for any method, since methods ACTION_GET_CPFL and ACTION_GET_CPLV share this
        // one dialog.
        dialogxgxm.dismiss();
    }

    public class cpItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }
}
