/*
 * Shows a scrollable contact list with sticky section headers, an index bar and a hint label, and
 * dials a contact when its row is tapped. onCreate lays out the views first, then checks the
 * contacts permission; once it is granted, a loading dialog appears and closes itself after 300
 * ms. The adapter and the header decoration are built around the same mDatas list. Tapping a row
 * goes from ContactAdapter through listener to makeCall, which checks the SIM and the call
 * permission before starting the call.
 */
package com.ma.app.mindexselection.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ma.app.mindexselection.IndexBar.widget.IndexBar;
import com.pelnono.xxrcw.R;
import com.ma.app.mindexselection.adapter.ContactAdapter;
import com.ma.app.mindexselection.model.ContactEntity;
import com.ma.app.mindexselection.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactActivity extends AppCompatActivity {
    /**
     * Handed by reference to the adapter, and to the decoration as well, so the list is shared
     * rather than rebuilt per view.
     */
    public List<ContactEntity> mDatas = new ArrayList<>();//总数据源
    public ContactAdapter mAdapter;
    public IndexBar indexBar;
    public SuspensionDecoration mDecoration;
    public static final String OTHER_INDEX_TAG="#";//特殊符号无索引

    //点击联系人时拨号
    public ContactAdapter.ContactClickListener listener = new ContactAdapter.ContactClickListener() {
        @Override
        public void onContactClick(ContactEntity indexBeanModel) {
            makeCall(indexBeanModel.getTelephone());
        }
    };


    /**
     * 显示进度条
     */
    private void showLoadingDialog() {
        final ProgressDialog dialog = new ProgressDialog(this);

        // Posted before show() but run 300 ms later on the UI thread, so the dialog is already
        // showing when it is dismissed. If the list is still null or empty at that point, the
        // activity also closes.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDatas == null || mDatas.isEmpty()) {
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        }, 300);


        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在加载联系人信息，请稍后……");
        dialog.show();

    }

    private void init() {
        RecyclerView mRv = (RecyclerView) findViewById(R.id.rv);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        // The adapter and the decoration below get the same list, so changes to mDatas reach both.
        mAdapter = new ContactAdapter(this, mDatas,listener);
        mRv.setAdapter(mAdapter);

        //设置吸顶标题
        mDecoration = new SuspensionDecoration(this, mDatas);
        mRv.addItemDecoration(mDecoration);

        mRv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        TextView textView = (TextView)findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar)findViewById(R.id.indexBar);


        // The index bar gets the same layout manager as the list; the hint text view is passed to
        // it here.
        indexBar.setHintTextView(textView).setNeedRealIndex(false).setLayoutManager(manager);
    }

    /**
     * 拨号
     */
    private void makeCall(String phoneNo){
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Dialing is attempted only when the SIM reports ready; any other SIM state just shows a
        // toast.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            if (phoneNo != null && phoneNo.contains("-")) {
                // Removes every dash, so "138-0000-1111" becomes "13800001111" before the tel: URI
                // is built.
                phoneNo = phoneNo.replace("-", "");
            }
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // If the permission is missing, this tap only asks for it and no call is started.
                // Request code 0 falls to the default branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
            } else {
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "电话拨打失败,请SIM卡是否正常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each string is split on commas: field 0 is ignored, field 1 is the name and field 2 the
     * phone. Fewer than three fields throws ArrayIndexOutOfBoundsException. With more than three
     * fields, terms is the list view from index 2 on. For example, "k,Ann,123,x" gives terms
     * ["123","x"], which includes the phone.
     */
    private List<ContactEntity> buildContacts(String[] contactStrins){
        List<ContactEntity> contactEntityList = new ArrayList<>();
        for (String contactStr: contactStrins){
            String[] array = contactStr.split(",");
            ContactEntity contactw = new ContactEntity();
            contactw.setName(array[1]);
            contactw.setTelephone(array[2]);
            if(array.length > 3) {
                List<String> terms = Arrays.asList(array).subList(2, array.length);
                contactw.setTerms(terms);
            }
            contactEntityList.add(contactw);
        }
        return contactEntityList;
    }

    private void checkContactsPermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            showLoadingDialog();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs before the permission check so the list and the index bar exist before the
        // loading dialog can appear.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        init();
        checkContactsPermission();
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 权限被授权
                    showLoadingDialog();
                } else {// 未允许
                    Toast.makeText(this, "获取联系人的权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
