/*
 * Shows one catalogue of purchasable products in a ListView, chosen by the second argument given
 * to newInstance: "VIP", "RESUME" or "ADVERTISE". onCreate reads the arguments and takes the host
 * activity. onCreateView then builds the adapter before it starts the matching request, because
 * each response callback writes into that adapter. Each loader posts an empty JSON object. On code
 * 0 with a non-empty data array, it maps every element to a DataEntity through RechargeBuilder,
 * replaces dataList and redraws the list. Item clicks go to a VipItemClickListener that is built
 * with this fragment.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import modules.appkit.main.common.util.ApiClient;
import modules.appkit.main.common.util.LogUtil;
import modules.appkit.main.ui.activity.fragment.VipItemClickListener;
import modules.appkit.main.ui.adapter.VipProductAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

import java.util.ArrayList;
import java.util.List;

public class MembeShipFragment extends Fragment {

    /**
     * Keys under which newInstance stores the two strings and onCreate reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * mParam2 decides which product request onCreateView starts. It stays null when the fragment
     * has no arguments.
     */
    public String mParam1, mParam2;

    public Context mContext;
    /**
     * The cast in onCreate means the fragment has to be hosted by VipRechargeActivity; any other
     * host throws ClassCastException there.
     */
    public VipRechargeActivity vipActivity;
    public ListView listview;
    /**
     * Null until a loader succeeds, then replaced as a whole by that response's list.
     */
    public List<DataEntity> dataList;
    public VipProductAdapter adapter;
    public DataEntity entity;
    /**
     * Created together with the fragment and attached to the ListView in onCreateView.
     */
    public AdapterView.OnItemClickListener itemClickListener = new VipItemClickListener(this);

    /**
     * Loads advertising products. keyname becomes the key, name becomes the pay type, money is
     * read as an int, and each entry is marked PAY_ADVERTISE.
     */
    private void loadAdvertiseProducts() {
        String url = "PayController/getAndroidAdvProducation";
        JSONObject jsonParam = new JSONObject();
        // The body is an empty JSON object, so only the endpoint path selects which catalogue
        // comes back.
        String reqParams = jsonParam.toString();
        ApiClient.post(url, reqParams, response -> {
            JSONObject res = JSON.parseObject(response);
            int code = res.getIntValue("code");
            // Only code 0 is handled. Any other code, or an empty data array, leaves the previous
            // list on screen and shows no message.
            if (code == 0) {
                List<JSONObject> arrayList = res.getObject("data", List.class);
                if (arrayList.size() > 0) {
                    List<DataEntity> mlist = new ArrayList();
                    for (JSONObject obj : arrayList) {
                        DataEntity dataEntity = new DataEntity.RechargeBuilder()
                                .key(obj.getString("keyname"))
                                .paytype(obj.getString("name"))
                                .vipmonth(obj.getIntValue("month"))
                                .money(obj.getIntValue("money"))
                                .commodity(DataEntity.Commodity.PAY_ADVERTISE)
                                .duration(obj.getIntValue("duration"))
                                .remark(obj.getString("remark"))
                                .paytypecode(obj.getIntValue("usertype")).build();
                        mlist.add(dataEntity);
                    }
                    // Replaces instead of appending, so the list shows exactly this response.
                    // setItems is followed by notifyDataSetChanged so the ListView redraws.
                    dataList = mlist;
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads resume packages. Unlike the other two loaders, name fills both key and pay type, the
     * id is kept, and the price is a float taken from discount_money.
     */
    private void loadResumeCombos() {
        String url = "PayController/getResumeCombo";
        JSONObject jsonParam = new JSONObject();
        String reqParams = jsonParam.toString();
        ApiClient.post(url, reqParams, response -> {
            // Logs the raw response before parsing.
            LogUtil.log("resume_membership", response.toString());
            JSONObject res = JSON.parseObject(response);
            int code = res.getIntValue("code");
            if (code == 0) {
                List<JSONObject> arrayList = res.getObject("data", List.class);
                if (arrayList.size() > 0) {
                    List<DataEntity> mlist = new ArrayList();
                    for (JSONObject obj : arrayList) {
                        // limit_count feeds both the count and the remark text; for example,
                        // limit_count 20 gives the remark "20份简历". The discount text is always the
                        // fixed string "无优惠" and is not read from the response.
                        DataEntity dataEntity = new DataEntity.RechargeBuilder()
                                .key(obj.getString("name"))
                                .id(obj.getIntValue("id"))
                                .paytype(obj.getString("name"))
                                .vipmonth(obj.getIntValue("month"))
                                .price(obj.getFloatValue("discount_money"))
                                .dicountContent("无优惠")
                                .commodity(DataEntity.Commodity.PAY_RESUME_PACKAGE)
                                .duration(obj.getIntValue("duration"))
                                .limieCount(obj.getIntValue("limit_count"))
                                .remark(String.format("%s份简历", obj.getString("limit_count")))
                                .paytypecode(obj.getIntValue("usertype")).build();
                        mlist.add(dataEntity);
                    }
                    dataList = mlist;
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads VIP products. Same mapping as the advertising loader, plus the server's discount text,
     * and each entry is marked PAY_VIP.
     */
    private void loadVipProducts() {
        String url = "PayController/getAndroidVipProducation";
        JSONObject jsonParam = new JSONObject();
        String reqParams = jsonParam.toString();
        ApiClient.post(url, reqParams, response -> {
            JSONObject res = JSON.parseObject(response);
            int code = res.getIntValue("code");
            if (code == 0) {
                List<JSONObject> arrayList = res.getObject("data", List.class);
                if (arrayList.size() > 0) {
                    List<DataEntity> mlist = new ArrayList();
                    for (JSONObject obj : arrayList) {
                        DataEntity dataEntity = new DataEntity.RechargeBuilder()
                                .key(obj.getString("keyname"))
                                .paytype(obj.getString("name"))
                                .vipmonth(obj.getIntValue("month"))
                                .money(obj.getIntValue("money"))
                                .commodity(DataEntity.Commodity.PAY_VIP)
                                .dicountContent(obj.getString("discount"))
                                .duration(obj.getIntValue("duration"))
                                .remark(obj.getString("remark"))
                                .paytypecode(obj.getIntValue("usertype")).build();
                        mlist.add(dataEntity);
                    }
                    dataList = mlist;
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The strings are kept in the arguments Bundle, so they survive when the system recreates the
     * fragment. param2 must equal VIP, RESUME or ADVERTISE exactly (case matters), or no list is
     * loaded.
     */
    public static MembeShipFragment newInstance(String param1, String param2) {
        MembeShipFragment fragment = new MembeShipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both mContext and vipActivity refer to the host activity and are set here, before
        // onCreateView uses mContext for the adapter.
        mContext = this.getActivity();
        vipActivity = (VipRechargeActivity) this.getActivity();
        // A fragment built without arguments keeps both params null, so onCreateView then starts
        // no request.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_vip_recharge_membership, container, false);
        listview = view.findViewById(R.id.listview);
        // The adapter must exist before any loader runs, because every response callback calls
        // adapter.setItems on it.
        adapter = new VipProductAdapter(mContext);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClickListener);
        // Three separate equals checks. Since the values differ, at most one matches, and a null
        // mParam2 matches none.
        if ("VIP".equals(mParam2)) {
            loadVipProducts();
        }
        if ("RESUME".equals(mParam2)) {
            loadResumeCombos();
        }
        if ("ADVERTISE".equals(mParam2)) {
            loadAdvertiseProducts();
        }
        return view;
    }

}
