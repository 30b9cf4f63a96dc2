/*
 * Lets a company edit its profile. It requests the stored profile, lets the user pick company
 * type, size, founding date, industry and area through popups, and posts the whole set back.
 * onCreate runs initViews, which binds every view and click handler, and then loadBaseInfo, which
 * starts a fresh infoJson and requests the profile, with CompanyInfoResponseHandler receiving the
 * reply. The industry and area pickers write their chosen labels and codes into infoJson as soon
 * as a pick is made, while commit copies the free-text fields in only at save time. Callback
 * classes kept outside this activity reach its views, option lists and default date through the
 * static accessors at the end.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ListDialog;
import app.network.util.OptionLists;
import app.network.util.DebugLog;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.constants.ActionConstants;
import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.image2.ToastUtils;
import app.ui.menu.DateOffsetUtils;
import app.ui.picker2.BasePopupSelector;
import app.company.callback.CompanyInfoResponseHandler;
import app.company.callback.EditDescriptionClickListener;
import app.company.callback.CompanyInfoAdapter;
import app.company.callback.NatureItemClickListener;
import app.company.callback.CompanyInfoListAdapter;
import app.company.callback.ScaleItemClickListener;
import app.company.callback.FoundingDatePickListener;
import app.company.callback.SaveResponseHandler;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ma.app.mindexselection.activity.CitySelectionActivity;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.library.view.CustomDatePicker;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 企业资料编辑
 */
public class CompanyInfoEditActivity extends BaseActivity {
	public TextView provinceText;
	public TextView cityText;
	public TextView industryText;
	public TextView employeeCountText;
	public TextView establishDateText;
	public TextView descriptionText;
	public EditText companyNameEdit;
	public EditText capitalEdit;
	public EditText zipEdit;
	public EditText addressEdit;
	public EditText contactEdit;
	public TextView phoneText;
	public EditText telEdit;
	public EditText mailEdit;
	public Button commitButton5;

	/**
	 * Despite the name, this holds the company-type options that back the selector opened from
	 * provinceText.
	 */
	public List<DataEntity> provinceList;
	public List<DataEntity> employeeCountList;
	public List<DataEntity> industryList;

	/**
	 * Collects the edited fields; commit adds the edit fields' text and posts it as the request body.
	 */
	public JSONObject infoJson;

	/**
	 * A new picker is built on every tap of the founding-date field.
	 */
	public CustomDatePicker datePicker;
	/**
	 * A date-only format, used to compute defaultDate and handed to callbacks through
	 * getDateFormat.
	 */
	public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
	/**
	 * Today's date as yyyy-MM-dd, fixed when the activity object is created; setDefaultDate
	 * replaces it, and the next picker opens on whatever it then holds.
	 */
	public String defaultDate = format.format(DateOffsetUtils.getDateAfterDays(0));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info_edit);
		// The views are bound and their handlers set before the profile request goes out.
		initViews();
		// 加载公司基本信息
		loadBaseInfo();
	}

	@Override
	public void onDestroy() {
		// CitySelectionActivity keeps its listener in a static slot; clearing it stops that slot
		// from holding the lambda set below, which captures this activity and its views, after
		// destroy.
		CitySelectionActivity.setOnCitySelectListener(null);
		super.onDestroy();
	}


	/**
	 * Copies the edit fields into infoJson, under the keys CompanyInfoResponseHandler seeds from
	 * them, posts it, and SaveResponseHandler handles the reply.
	 */
	public final void commit() {
		// The company-name field fills both name and nickname, so the two are always sent equal.
		infoJson.put("name", companyNameEdit.getText().toString().trim());
		infoJson.put("nickname", companyNameEdit.getText().toString().trim());
		infoJson.put("registeredcapital", capitalEdit.getText().toString().trim());
		infoJson.put("postalcode", zipEdit.getText().toString().trim());
		infoJson.put("address", addressEdit.getText().toString().trim());
		infoJson.put("linkman", contactEdit.getText().toString().trim());
		infoJson.put("linkphone", telEdit.getText().toString().trim());
		infoJson.put("email", mailEdit.getText().toString().trim());
		DebugLog.logError("com", infoJson.toJSONString());
		DebugLog.logError("com", infoJson.getLong("sdate") + "");
		// The body is the whole of infoJson, so it carries every key put there earlier as well as
		// the text fields just added.
		JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, infoJson.toString(),
				new SaveResponseHandler(this));
	}

	/**
	 * 加载基本信息
	 */
	public final void loadBaseInfo() {
		  // Each load replaces infoJson with an empty object, so picks made before a reload are
		  // dropped; commit needs this to have run, because infoJson is null until then.
		  infoJson = new JSONObject();
		JSONObject requestBody = new JSONObject();
		requestBody.put("servlet_type", "Commine");
		requestBody.put("datatype", "baseinfo");
		requestBody.put("uid", AppPrefs.getUid());
		JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, requestBody.toString(),
				new CompanyInfoResponseHandler(CompanyInfoEditActivity.this));
	}

	public final void initViews() {
		// The header's right-hand button reads 保存 and calls commit directly, without the
		// isActionAllowed check that guards commitButton5 below.
		setHeader(true, false, "企业资料", true, "保存", "", "");
		// 提交保存信息
		commitButton.setOnClickListener(view -> commit());

		companyNameEdit = findViewById(R.id.cc_comName);
		provinceText = findViewById(R.id.cc_infoedit_pr);
		provinceText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		employeeCountText = findViewById(R.id.cc_infoedit_mun);
		employeeCountText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		establishDateText = findViewById(R.id.cc_infoedit_sdate);
		establishDateText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		industryText = findViewById(R.id.cc_infoedit_hy);
		industryText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		cityText = findViewById(R.id.cc_infoedit_cityid);
		cityText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		capitalEdit = findViewById(R.id.cc_infoedit_money);
		capitalEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		zipEdit = findViewById(R.id.cc_infoedit_zip);
		zipEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		addressEdit = findViewById(R.id.cc_infoedit_address);
		addressEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		//公司简介
		descriptionText = findViewById(R.id.cc_infoedit_content);
		descriptionText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		descriptionText.setOnClickListener(new EditDescriptionClickListener(this));
		contactEdit = findViewById(R.id.cc_contact);
		contactEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		phoneText = findViewById(R.id.cc_phone);
		phoneText.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		// Each tap first subscribes to the telephone-refresh event, tied to this activity's
		// lifecycle, and then opens ModifyLinkTelActivity with the uid, the company sign type and
		// the current number; a value posted on that event becomes the new phoneText. commit does
		// not read phoneText: linkphone comes from telEdit.
		phoneText.setOnClickListener(v -> {
					if (AppUtils.isActionAllowed(mContext)) {
						LiveEventBus.get(ActionConstants.refreshCompanyTelephoneAction, String
								.class).observe(CompanyInfoEditActivity.this, s -> {
							DebugLog.logError("modify", s);
							phoneText.setText(s);
						});
						Intent intent = new Intent(mContext, ModifyLinkTelActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("uid", AppPrefs.getUid());
						bundle.putString("sign", ServerUrls.companySignType);
						bundle.putString("tel", phoneText.getText().toString().trim());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
		);
		telEdit = findViewById(R.id.cc_tel);
		telEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));
		mailEdit = findViewById(R.id.cc_mail);
		mailEdit.setTextColor(ContextCompat.getColor(mContext, R.color.textview_color));

		commitButton5 = findViewById(R.id.cc_comit);

		/**
		 * 选项列表
		 */
		provinceList = OptionLists.companyTypeOptions();
		// The size and industry lists are loaded once here and reused by every popup opened later.
		employeeCountList = OptionLists.companySizeOptions();
		industryList = OptionLists.industryOptions();
		//企业性质
		provinceText.setOnClickListener(v -> {
					if (AppUtils.isActionAllowed(mContext)) {
						// The company-type selector gets its item handler in
						// NatureItemClickListener, which is handed both this activity and the
						// selector.
						BasePopupSelector selector = new CompanyInfoAdapter(CompanyInfoEditActivity.this, CompanyInfoEditActivity.this, R.layout.listview_selector_view, R.layout.item_listviewselectorview,
								R.id.listviewselectorview_listview, provinceList);
						selector.listView.setOnItemClickListener(new NatureItemClickListener(this, selector));
						selector.show();
					}
				}
		);
		employeeCountText.setOnClickListener(v -> {

					if (AppUtils.isActionAllowed(mContext)) {
						BasePopupSelector selector = new CompanyInfoListAdapter(CompanyInfoEditActivity.this, CompanyInfoEditActivity.this, employeeCountList);
						// The size selector follows the same pattern, with ScaleItemClickListener
						// handling the pick.
						selector.listView.setOnItemClickListener(new ScaleItemClickListener(this, selector));
						selector.show();
					}
				}
		);

		//成立日期
		establishDateText.setOnClickListener(v -> {

					if (AppUtils.isActionAllowed(mContext)) {
						// The picker range runs from 2000-01-01 00:00 up to the current minute in
						// the same format, with the time columns shown and scrolling looped, and
						// it opens on defaultDate; FoundingDatePickListener handles the choice.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale
								.CHINA);
						String now = sdf.format(new Date());
						datePicker = new CustomDatePicker(CompanyInfoEditActivity.this, new FoundingDatePickListener(this), "2000-01-01 00:00", now);
						datePicker.setShowTime(true);
						datePicker.setIsLoop(true);
						datePicker.show(defaultDate);
					}
				}
		);
		//行业类型
		industryText.setOnClickListener(v -> {
					if (AppUtils.isActionAllowed(mContext)) {
						final ListDialog builder = new ListDialog(mContext);
						builder.builder();
						builder.setData(industryList);
						builder.setTitle("请选择行业类型");
						builder.setCancelable(true);
						builder.setCanceledOnTouchOutside(true);
						builder.setListener(entity -> {
									Toast.makeText(mContext, String.format("key:%s\nval:%s", entity
											.getKey(), entity.getVal()), Toast.LENGTH_SHORT).show();
									// The entry key is the label that is shown and stored as
									// industry; the val is the code stored as industrycode.
									industryText.setText(entity.getKey());
									industryText.setTextColor(ContextCompat.getColor(mContext, R.color
											.textview_color));
									infoJson.put("industrycode", entity.getVal());
									infoJson.put("industry", entity.getKey());
								}
						);
						builder.show();
					}
				}
		);
		//所在地区
		cityText.setOnClickListener(v -> {

					if (AppUtils.isActionAllowed(mContext)) {
						// The listener is set before the city screen starts because that screen is
						// launched with startActivity and returns no result, so the static
						// listener is the only path by which the pick comes back.
						CitySelectionActivity.setOnCitySelectListener(areaDotBean -> {
									ToastUtils.T(mContext, "key" + areaDotBean.getDotName() +
											"====val===" + areaDotBean.getDotCode());
									cityText.setTextColor(ContextCompat.getColor(mContext, R.color
											.textview_color));
									cityText.setText(areaDotBean.getDotName());
									// Both the area name and its code go into infoJson for the
									// next save.
									infoJson.put("urbanarea", areaDotBean.getDotName());
									infoJson.put("urbanareacode", areaDotBean.getDotCode());
								}
						);
						startActivity(new Intent(this, CitySelectionActivity.class));
					}
				}
		);
		// The in-page save button runs the same commit as the header button, but only when
		// isActionAllowed passes.
		commitButton5.setOnClickListener(v -> {
					if (AppUtils.isActionAllowed(mContext)) {
						commit();
					}
				}
		);
	}

	/**
	 * Static accessors used by the callbacks; each reads or writes one field of the instance.
	 */
	public static TextView getProvinceText(CompanyInfoEditActivity a) { return a.provinceText; }
	public static TextView getCityText(CompanyInfoEditActivity a) { return a.cityText; }
	public static TextView getIndustryText(CompanyInfoEditActivity a) { return a.industryText; }
	public static TextView getEmployeeCountText(CompanyInfoEditActivity a) { return a.employeeCountText; }
	public static TextView getEstablishDateText(CompanyInfoEditActivity a) { return a.establishDateText; }
	public static TextView getDescriptionText(CompanyInfoEditActivity a) { return a.descriptionText; }
	public static EditText getCompanyNameEdit(CompanyInfoEditActivity a) { return a.companyNameEdit; }
	public static EditText getCapitalEdit(CompanyInfoEditActivity a) { return a.capitalEdit; }
	public static EditText getZipEdit(CompanyInfoEditActivity a) { return a.zipEdit; }
	public static EditText getAddressEdit(CompanyInfoEditActivity a) { return a.addressEdit; }
	public static EditText getContactEdit(CompanyInfoEditActivity a) { return a.contactEdit; }
	public static TextView getPhoneText(CompanyInfoEditActivity a) { return a.phoneText; }
	public static EditText getTelEdit(CompanyInfoEditActivity a) { return a.telEdit; }
	public static EditText getMailEdit(CompanyInfoEditActivity a) { return a.mailEdit; }
	public static List<DataEntity> getProvinceList(CompanyInfoEditActivity a) { return a.provinceList; }
	public static List<DataEntity> getEmployeeCountList(CompanyInfoEditActivity a) { return a.employeeCountList; }
	public static List<DataEntity> getIndustryList(CompanyInfoEditActivity a) { return a.industryList; }
	/**
	 * Callbacks get the same date-only format that defaultDate was built with.
	 */
	public static SimpleDateFormat getDateFormat(CompanyInfoEditActivity a) { return a.format; }
	public static String getDefaultDate(CompanyInfoEditActivity a) { return a.defaultDate; }
	/**
	 * Exposes the inherited mContext so that outside callbacks can show toasts or resolve colors.
	 */
	public static Context getContext(CompanyInfoEditActivity a) { return a.mContext; }
	/**
	 * Lets the date callback store the chosen date so that the next picker opens on it.
	 */
	public static void setDefaultDate(CompanyInfoEditActivity a, String date) { a.defaultDate = date; }
}
