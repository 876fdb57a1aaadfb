/*
 * Backs an ExpandableListView of user approval records. Each group row shows one applicant's
 * account, name, level name and area, with an asterisk when the record is not yet approved. Its
 * single child row is an edit form for that applicant: a level spinner whose choices depend on the
 * viewer level zhlevel and the applicant's level code, plus province and city spinners filled from
 * the shared province lists and area map. Spinner choices are written into adapter-wide fields,
 * and the submit and delete buttons read those fields and pass the result to the onTouchchangezl
 * callback. Expanding one group collapses the one expanded before it.
 */
package com.ym.ymcable.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ym.ymcable.R;
import com.ym.ymcable.bean.ShengRst;
import com.ym.ymcable.bean.YhspRslt1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class YhspExpAdp implements ExpandableListAdapter {
    /**
     * Holds the observers the ExpandableListView registers, so notifyDataSetChanged can reach
     * them; the interface methods below only forward to it.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    private List<YhspRslt1> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    /**
     * Maps a province code from expshengcode to its list of cities; getSname gives a city's
     * display name and getSid gives the code that is sent as the area.
     */
    private HashMap<String, List<ShengRst>> exparea;
    private Context mcontext;
    /**
     * jljiebie is the position last picked in a level spinner, not a level code; commit_zl turns
     * it into a code. zhlevel is the viewer's level and selects which level choices are offered.
     */
    private int jljiebie, zhlevel;
    /**
     * jlsscode is the area code that commit_zl sends. Binding a child row sets it, and a city
     * selection overwrites it; expprovinceid is the province whose city list was loaded last.
     */
    private String jlsscode, expprovinceid;
    private ExpandableListView wqgexpllv;
    private List<String> expshengcode, expshengname;
    /**
     * Starts at 0, so the first time any other group is expanded, collapseGroup(0) is called as
     * well.
     */
    private int lastExpandedGroupPosition;
    /**
     * Level code of the applicant whose child row was bound most recently; used only while
     * building that row's level choices.
     */
    private String userjb;

    /**
     * Keeps the caller's lists and maps by reference, so changes the caller makes to them appear
     * after notifyDataSetChanged. expshengcode and expshengname are parallel lists: index i of
     * each describes the same province.
     */
    public YhspExpAdp(Context context, int _zhlevel,
                      List<YhspRslt1> expandableListTitle,
                      HashMap<String, List<String>> expandableListDetail,
                      List<String> sp_allcrshengcode, List<String> sp_allcrsheng,
                      HashMap<String, List<ShengRst>> exp_allarea, ExpandableListView _wqgllv) {
        super();
        mcontext = context;
        zhlevel = _zhlevel;
        this.expandableListDetail = expandableListDetail;
        this.expandableListTitle = expandableListTitle;
        exparea = exp_allarea;
        expshengcode = sp_allcrshengcode;
        expshengname = sp_allcrsheng;
        wqgexpllv = _wqgllv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);

    }

    /**
     * Tells every registered observer, normally the ExpandableListView, to rebind its rows from
     * the current lists.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    /**
     * Each applicant has exactly one child, the edit form; getChild carries no data because the
     * form is built from the group's own record.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they stay stable only while the title list is not reordered.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set again so no values from a
        // previous applicant remain.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.list_explv_group,
                    null);
        }
        TextView msgtsdot = (TextView) convertView.findViewById(R.id.msgtsdot);
        TextView expi_zh = (TextView) convertView.findViewById(R.id.expi_zh);
        TextView expi_yhm = (TextView) convertView.findViewById(R.id.expi_yhm);
        TextView expi_yhjb = (TextView) convertView.findViewById(R.id.expi_yhjb);
        TextView expi_area = (TextView) convertView.findViewById(R.id.expi_area);

        // getShenpi equal to "1" means approved; any other value, null included, marks the row
        // with "*".
        if ("1".equals(expandableListTitle.get(groupPosition).getShenpi())) {
            msgtsdot.setText("");
        } else {
            msgtsdot.setText("*");
        }

        expi_zh.setText(expandableListTitle.get(groupPosition).getUsername());
        expi_yhm.setText(expandableListTitle.get(groupPosition).getXingming());
        expi_yhjb.setText(expandableListTitle.get(groupPosition).getJibie_mingcheng());
        expi_area.setText(expandableListTitle.get(groupPosition).getArea_name());
        ImageView imtv = (ImageView) convertView.findViewById(R.id.jtim);
        // The arrow icon turns to 90 degrees while the group is open and to 270 degrees while it
        // is closed.
        if (isExpanded) {
            imtv.setRotation(90);
        } else {
            imtv.setRotation(270);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.list_explv_item,
                    null);
        }

        EditText expzl_zh = (EditText) convertView.findViewById(R.id.expzl_zh);// 用户名
        EditText expzl_yhm = (EditText) convertView.findViewById(R.id.expzl_yhm);// 姓名
        final Spinner expzl_sqjbie = (Spinner) convertView.findViewById(R.id.expzl_sqjbie);// 用户级别

        // 地区
        final EditText expzl_sqarea = (EditText) convertView.findViewById(R.id.expzl_sqarea);

        final TextView expzldqxs = (TextView) convertView.findViewById(R.id.expzldqxs);
        final LinearLayout exp_sslyt = (LinearLayout) convertView.findViewById(R.id.exp_sslyt);

        final Spinner expzl_province = (Spinner) convertView.findViewById(R.id.yhsp_province);
        final Spinner expzl_city = (Spinner) convertView.findViewById(R.id.yhsp_city);

        // When the applicant already has an area, its name and id are shown and kept; otherwise
        // the first city of the first province is shown as the default.
        if (!TextUtils.isEmpty(expandableListTitle.get(groupPosition).getArea_name())) {
            expzldqxs.setVisibility(View.VISIBLE);
            expzldqxs.setText(expandableListTitle.get(groupPosition).getArea_name());
            exp_sslyt.setVisibility(View.GONE);

            expzldqxs.setOnClickListener(new ItemListener(groupPosition, expzl_zh, expzl_yhm,
                    expzl_sqjbie, expzl_sqarea, expzldqxs, exp_sslyt));
            jlsscode = expandableListTitle.get(groupPosition).getArea_id();
        } else {
            expzldqxs.setVisibility(View.VISIBLE);
            exp_sslyt.setVisibility(View.GONE);
            // Needs at least one province and, for the first province code, an exparea entry with
            // at least one city. Example: first province "A" with first city "B" shows "AB".
            expzldqxs.setText(expshengname.get(0) +exparea.get(expshengcode.get(0)).get(0).getSname());
            expzldqxs.setOnClickListener(new ItemListener(groupPosition, expzl_zh, expzl_yhm,
                    expzl_sqjbie, expzl_sqarea, expzldqxs, exp_sslyt));

            // In this default case the code recorded is the province code, not the first city's
            // sid.
            jlsscode = expshengcode.get(0);
        }
        expzl_zh.setText(expandableListTitle.get(groupPosition).getUsername());
        expzl_yhm.setText(expandableListTitle.get(groupPosition).getXingming());
        // userjb is shared across rows and is overwritten each time any child row is bound.
        userjb = expandableListTitle.get(groupPosition).getJibie();

        // The spinner order must match the position-to-code mapping in ItemListener. The labels
        // mean ordinary user (code "10"), regional agent ("9") and regional general agent ("8").
        // For the applicant's levels 9, 8 and 3, the first entry is the level currently held or
        // the highest one offered. An unlisted zhlevel or applicant level leaves the list empty.
        List<String> co_List = new ArrayList<String>();
        switch (zhlevel) {
            case 10:
                co_List.add("普通用户");
                break;
            case 9: {
                co_List.add("普通用户");
                break;
            }
            // A viewer at level 8 can assign ordinary user or regional agent. Example: an
            // applicant at "10" gets [ordinary user, regional agent], so position 1 later means
            // "9".
            case 8: {
                if (userjb.equals("10")) {
                    co_List.add("普通用户");
                    co_List.add("地区代理");
                } else if (userjb.equals("9")) {
                    co_List.add("地区代理");
                    co_List.add("普通用户");
                } else if (userjb.equals("8")) {
                    co_List.add("地区代理");
                    co_List.add("普通用户");
                } else if (userjb.equals("3")) {
                    co_List.add("地区代理");
                    co_List.add("普通用户");
                }
                break;
            }
            // A viewer at level 3 can also assign regional general agent. Example: an applicant at
            // "8" gets [general agent, ordinary user, agent], so position 2 means "9".
            case 3: {
                if (userjb.equals("10")) {
                    co_List.add("普通用户");
                    co_List.add("地区代理");
                    co_List.add("地区总代理");
                } else if (userjb.equals("9")) {
                    co_List.add("地区代理");
                    co_List.add("普通用户");
                    co_List.add("地区总代理");
                } else if (userjb.equals("8")) {
                    co_List.add("地区总代理");
                    co_List.add("普通用户");
                    co_List.add("地区代理");
                } else if (userjb.equals("3")) {
                    co_List.add("地区总代理");
                    co_List.add("普通用户");
                    co_List.add("地区代理");
                }
                break;
            }
        }

        ArrayAdapter<String> adapter_co = new ArrayAdapter<String>(mcontext,
                R.layout.simple_spinner_item1, co_List);
        adapter_co.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expzl_sqjbie.setAdapter(adapter_co);

        expzl_sqjbie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Only the position is stored. Its meaning depends on the list built for the row
                // being edited, and commit_zl decodes it with the same zhlevel and applicant
                // level.
                jljiebie = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Province names come from expshengname, so a spinner position indexes expshengcode
        // directly.
        ArrayAdapter<String> adapter_sheng = new ArrayAdapter<String>(mcontext, R.layout.simple_spinner_item1,
                expshengname);
        adapter_sheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expzl_province.setAdapter(adapter_sheng);


        expzl_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //根据省的选项来获取对应的市
                expprovinceid = expshengcode.get(position);
                // Picking a province rebuilds the city spinner from that province's exparea entry
                // and attaches a new city listener. The province must have an entry in exparea, or
                // the loop below cannot read its size.
                final List<String> shi_list = new ArrayList<String>();

                for (int i = 0; i < exparea.get(expprovinceid).size(); i++) {
                    shi_list.add(exparea.get(expprovinceid).get(i).getSname());
                }
                ArrayAdapter<String> adapter_shi = new ArrayAdapter<String>(mcontext, R.layout.simple_spinner_item1, shi_list);
                adapter_shi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                expzl_city.setAdapter(adapter_shi);

                // A city position indexes the cities of expprovinceid. That field is set before
                // this listener is attached, so the two stay in step until another province is
                // picked.
                expzl_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        //记录所选市的编码
                        jlsscode = exparea.get(expprovinceid).get(position).getSid();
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


        Button commit_zl = (Button) convertView.findViewById(R.id.commit_zl);// 提交资料按钮
        Button commit_spjieguo = (Button) convertView.findViewById(R.id.commit_spjieguo);// 审批结果按钮
        Button commit_spdelete = (Button) convertView.findViewById(R.id.commit_spdelete);// DELETE按钮
        // The result button only shows the approval state; no click listener is attached to it
        // here.
        if ("1".equals(expandableListTitle.get(groupPosition).getShenpi())) {
            commit_spjieguo.setText("已审批");
        } else {
            commit_spjieguo.setText("未审批");
        }

        // Submit and delete share one listener class and are told apart by view id. The row
        // position and views are captured when the row is bound.
        commit_zl.setOnClickListener(new ItemListener(groupPosition,
                expzl_zh, expzl_yhm, expzl_sqjbie, expzl_sqarea,
                expzldqxs, exp_sslyt));
        commit_spdelete.setOnClickListener(new ItemListener(groupPosition,
                expzl_zh, expzl_yhm, expzl_sqjbie, expzl_sqarea,
                expzldqxs, exp_sslyt));
        return convertView;
    }

    /**
     * Click handler for the area text, submit and delete in one child row. It keeps that row's
     * group position and views and reads the shared selection fields when clicked.
     */
    private class ItemListener implements View.OnClickListener {
        private int m_position;
        private EditText jsexpzl_zh;
        private EditText jsexpzl_yhm;
        private Spinner jsexpzl_sqjbie;
        private EditText jsexpzl_sqarea;
        private TextView jsexpzldqxs;
        private LinearLayout jsexp_sslyt;

        ItemListener(int pos, EditText _jsexpzl_zh, EditText _jsexpzl_yhm,
                     Spinner _jsexpzl_sqjbie, EditText _jsexpzl_sqarea,
                     TextView _expzldqxs, LinearLayout _exp_sslyt) {
            m_position = pos;
            jsexpzl_zh = _jsexpzl_zh;
            jsexpzl_yhm = _jsexpzl_yhm;
            jsexpzl_sqjbie = _jsexpzl_sqjbie;
            jsexpzl_sqarea = _jsexpzl_sqarea;
            jsexpzldqxs = _expzldqxs;
            jsexp_sslyt = _exp_sslyt;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by the clicked view's id, so any other view given this listener does
            // nothing.
            switch (v.getId()) {

                // Swaps the area text for the province and city spinners so the area can be
                // changed.
                case R.id.expzldqxs: {
                    jsexpzldqxs.setVisibility(View.GONE);
                    jsexp_sslyt.setVisibility(View.VISIBLE);
                    break;
                }

                // Turns the stored level-spinner position back into a level code using the same
                // zhlevel and applicant-level cases that built the list. The code is then sent
                // with jlsscode and the applicant's ids through changezlitfe, which must already
                // be set.
                case R.id.commit_zl: {
                    String jluserjb = expandableListTitle.get(m_position).getJibie();
                    // Default for any case not matched below, such as an unlisted zhlevel or
                    // applicant level.
                    String jbstr = "" + zhlevel;
                    switch (zhlevel) {
                        case 10: {
                            if (jljiebie == 0) {
                                jbstr = "10";
                            }
                            break;
                        }
                        case 9: {
                            if (jljiebie == 0) {
                                jbstr = "10";
                            }
                            break;
                        }
                        case 8: {
                            // Mirrors the level-8 lists: for an applicant at "10" the order is
                            // [ordinary, agent], so 0→"10" and 1→"9"; for the others it is [agent,
                            // ordinary], so 0→"9" and 1→"10".
                            if (jluserjb.equals("10")) {
                                if (jljiebie == 0) {
                                    jbstr = "10";
                                } else if (jljiebie == 1) {
                                    jbstr = "9";
                                }
                            } else if (jluserjb.equals("9")) {
                                if (jljiebie == 0) {
                                    jbstr = "9";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                }
                            } else if (jluserjb.equals("8")) {
                                if (jljiebie == 0) {
                                    jbstr = "9";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                }
                            } else if (jluserjb.equals("3")) {
                                if (jljiebie == 0) {
                                    jbstr = "9";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                }
                            }
                            break;
                        }

                        case 3: {
                            // Mirrors the level-3 lists. Example: an applicant at "9" sees [agent,
                            // ordinary, general agent], so 0→"9", 1→"10" and 2→"8".
                            if (jluserjb.equals("10")) {
                                if (jljiebie == 0) {
                                    jbstr = "10";
                                } else if (jljiebie == 1) {
                                    jbstr = "9";
                                } else if (jljiebie == 2) {
                                    jbstr = "8";
                                }
                            } else if (jluserjb.equals("9")) {
                                if (jljiebie == 0) {
                                    jbstr = "9";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                } else if (jljiebie == 2) {
                                    jbstr = "8";
                                }
                            } else if (jluserjb.equals("8")) {
                                if (jljiebie == 0) {
                                    jbstr = "8";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                } else if (jljiebie == 2) {
                                    jbstr = "9";
                                }
                            } else if (jluserjb.equals("3")) {
                                if (jljiebie == 0) {
                                    jbstr = "8";
                                } else if (jljiebie == 1) {
                                    jbstr = "10";
                                } else if (jljiebie == 2) {
                                    jbstr = "9";
                                }
                            }
                            break;
                        }
                    }
                    // jlsscode is whatever the latest bind or city selection across all rows left
                    // in it, not a value kept per row.
                    changezlitfe.sendChangeinfo(
                            m_position,
                            expandableListTitle.get(m_position).getUser_id(),
                            jlsscode, expandableListTitle.get(m_position).getUsername(), jbstr,
                            expandableListTitle.get(m_position).getXingming());

                    break;
                }
                case R.id.commit_spdelete: {
                    // Only the user id is sent; removing the row from the list and refreshing is
                    // left to the callback.
                    changezlitfe.deletespuser(m_position, expandableListTitle.get(m_position).getUser_id());
                    break;
                }

            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask each item whether it is enabled, rather than assuming
        // all are.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when the title list has no entries.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        // Collapse the previously expanded group before expanding the new one.
        if (groupPosition != lastExpandedGroupPosition) {
            // Keeps at most one group open through this adapter's expansions.
            wqgexpllv.collapseGroup(lastExpandedGroupPosition);
        }
        lastExpandedGroupPosition = groupPosition;

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Sets the top bit to mark the id as a child id and puts the group id in the upper 32
        // bits, so child ids differ from group ids.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFF) << 32) | (childId & 0xFFFFFFFF);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids leave the top bit clear, with the group id in the upper 32 bits.
        return (groupId & 0x7FFFFFFF) << 32;
    }

    /**
     * Receiver for submit and delete actions. Set it through setonTouchchangezl before either
     * button can be clicked.
     */
    public onTouchchangezl changezlitfe;

    public void setonTouchchangezl(onTouchchangezl jlchangezlitfe) {
        changezlitfe = jlchangezlitfe;
    }

    /**
     * sendChangeinfo gets the row position, user id, area code, account name, chosen level code
     * and name; deletespuser gets the row position and user id.
     */
    public interface onTouchchangezl {
        void sendChangeinfo(int position, String userid, String carea,
                            String cusername, String cjbcode, String cxingming);

        void deletespuser(int position, String user_id);
    }


}
