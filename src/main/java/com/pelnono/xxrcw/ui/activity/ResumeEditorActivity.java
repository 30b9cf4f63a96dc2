/*
 * Shows a resume as an editable page: onCreate reads the resume uid from the launching intent,
 * loadResumeDetail fetches the resume and renderResume inflates one view per section into
 * rootContainer. Edits run in separate editor activities opened with a serialized entity. Saved or
 * added records come back over LiveEventBus, where observers registered here rewrite an item's
 * views or append a new item. The last-opened-item fields and the already-observed flags are
 * shared state that keeps a result off the wrong row and stops duplicate appends. Deletes are
 * confirmed in a dialog and posted to the server before the row is removed, and camera or album
 * images reach setHeadImage through onActivityResult.
 */
package com.pelnono.xxrcw.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.media.picker.select.ImagePicker;
import app.dialog.AlertDialogBuilder;
import app.net.http.HttpHelper;
import app.chat.util.BitmapLoader;
import app.network.util.AreaDatabase;
import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.BirthdayUtils;
import app.config.AppConfig;
import app.constants.ActionConstants;
import app.constants.ServerUrls;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.ImageOptions;
import app.image2.AppPrefs;
import app.ui.listener.ResumeEditorObserver;
import app.ui.listener.ResumeEditorClickListener;
import app.ui.listener.ResumeDetailCallback;
import app.ui.listener.ResumeSaveCallback;
import app.ui.listener.ResumeUploadCallback;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.dialog.AlbumSelectionDialog;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.ResumeDetailBean;
import com.pelnono.xxrcw.entity.liveevent.HeadImgEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for editing a personal resume.
 */
public class ResumeEditorActivity extends BaseActivity {
    /**
     * Vertical container that receives every section built by renderResume, shown in the order the
     * sections are added. It is looked up in onCreate before the detail request starts, so it is
     * already set when the response handler builds the page.
     */
    public LinearLayout rootContainer;
    /**
     * Resume uid taken from the launching intent. It is sent with the detail request and the photo
     * upload, while deletes use the uid stored on each item bean instead.
     */
    public String uid;
    /**
     * Set in createHeadImageItem and later given the decoded local bitmap by setHeadImage, so
     * setHeadImage needs the head image item to have been built first.
     */
    public ImageView headImageView;
    /**
     * Assigned just before the camera starts so that onActivityResult can read the photo from this
     * path. It stays null until startCameraIntent runs, and the camera branch checks for that.
     */
    public File cameraFile;//file that receives the photo taken by the camera
    /**
     * Local path of the image most recently passed to setHeadImage; it stays empty until then.
     */
    public String selectedImagePath = "";

    //containers holding the items of each list-type resume group
    public LinearLayout jobIntentionContainer, workExpContainer, skillContainer, educationContainer;

    //whether the result of the job intention add editor is already observed
    private boolean jobIntentionAddObserved;
    //job intention item whose editor was opened last
    private View jobIntentionEditView;
    //whether the results of the work experience, skill and education add editors are already observed
    private boolean workExpAddObserved, skillAddObserved, educationAddObserved;
    //work experience, education and skill items whose editors were opened last
    private View workExpEditView, educationEditView, skillEditView;

    /**
     * setContentView runs first so the root container can be found, and loading starts last, after
     * rootContainer is assigned, because the response handler adds views to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_editor);
        // Requires an extras bundle holding a GeneralEntity.ResumeEntity under
        // ExtraKeys.serializableKey. A missing bundle or an object of another type fails here,
        // before anything is drawn.
        uid = ((GeneralEntity.ResumeEntity) getIntent().getExtras().getSerializable(ExtraKeys.serializableKey)).getUid();//resume UID

        initImageCache();

        rootContainer = findViewById(R.id.resume_editor_root_container);
        setHeader(true, false, "\u7f16\u8f91\u7b80\u5386",
                false, "", "", "");

        // Only starts the request; the page itself is built when the response arrives.
        this.loadResumeDetail();
    }

    /**
     * Loads the main resume data.
     */
    public final void loadResumeDetail() {
        // The request body is a JSON object carrying the resume uid and a datatype that names the
        // base info method of the resume controller.
        JSONObject object = new JSONObject();
        object.put("uid", this.uid);
        object.put("datatype", ControllerPaths.PersonMethods.resumeBaseInfoMethod);
        JsonPoster.postJson(ControllerPaths.resumeMainPath, object.toString(), results -> {
            DebugLog.logError("ada", "resule:\n" + results);

            Gson gson = new Gson();
            // ResumeDetailCallback is used only for its getType(), which gives Gson the full
            // generic type BaseBean<ResumeDetailBean>, so the nested entity is deserialized as a
            // ResumeDetailBean.
            BaseBean<ResumeDetailBean> result = gson.fromJson(results, new ResumeDetailCallback(ResumeEditorActivity.this).getType());

            // renderResume dereferences this entity at once, so the reply must carry a response
            // entity for the page to be built.
            ResumeDetailBean entityResponse = result.getResponseEntity();

            renderResume(entityResponse);
        });
    }

    //builds the page
    public final void renderResume(ResumeDetailBean resume) {
        // Assigned before the job intention section and then reused for the work, skill and
        // education containers, so all four share one match-parent-width, wrap-content-height
        // params object.
        ViewGroup.LayoutParams params = null;

        //head image--------------------------------------------
        rootContainer.addView(createGroupTitleItem(this.rootContainer, "\u4e0a\u4f20\u7167\u7247", false));
        // The title, head image, base info and contact rows go straight into rootContainer, and
        // the order of these addView calls is their order on screen. The boolean passed with each
        // title decides whether that group shows the required hint.
        rootContainer.addView(this.createHeadImageItem(this.rootContainer, resume));
        //base info--------------------------------------------------
        rootContainer.addView(this.createGroupTitleItem(this.rootContainer, "\u57fa\u672c\u8d44\u6599", false));
        rootContainer.addView(this.createBaseInfoItem(this.rootContainer, resume));

        //contact info-----------------------------------------------------
        rootContainer.addView(this.createGroupTitleItem(this.rootContainer, "\u8054\u7cfb\u65b9\u5f0f", true));
        rootContainer.addView(this.createLinkInfoItem(this.rootContainer, resume));

        //job intentions-----------------------------------------------------
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Unlike the other three list containers, this one holds only items: its title is added to
        // rootContainer just before it, so every child of jobIntentionContainer is a job intention
        // row.
        this.jobIntentionContainer = new LinearLayout(mContext);
        this.jobIntentionContainer.setLayoutParams(params);
        this.jobIntentionContainer.setOrientation(LinearLayout.VERTICAL);
        this.rootContainer.addView(this.createGroupTitleItem(this.rootContainer, "\u6c42\u804c\u610f\u5411", true));

        // A null or empty list leaves the container empty. The add button below is still shown, so
        // the user can create the first entry.
        if ((resume.getExpects() != null) && (resume.getExpects().size() > 0)) {
            for (ResumeDetailBean.ExpectsBean resumeExpct : resume.getExpects()) {
                this.jobIntentionContainer.addView(this.createJobIntentionItem(this.jobIntentionContainer, resumeExpct));
            }
        }
        // The container is attached after it is filled. Rows appended later by the add observer
        // land at its end, which sits above the add button added next.
        this.rootContainer.addView(this.jobIntentionContainer);

        // The button text also serves as the selector in addButtonClickListener, which matches it
        // with contains(). This literal and the phrase checked there have to stay in step.
        this.rootContainer.addView(this.createAddButton(this.rootContainer, "\u65b0\u589e\u6c42\u804c\u610f\u5411"));

        //work experience-----------------------------------------------------
        this.workExpContainer = new LinearLayout(this.mContext);
        this.workExpContainer.setLayoutParams(params);
        this.workExpContainer.setOrientation(LinearLayout.VERTICAL);
        // Here the group title is the first child of workExpContainer. New rows from the add
        // observer go after it, and removing a row never touches the title.
        this.workExpContainer.addView(this.createGroupTitleItem(this.workExpContainer, "\u5de5\u4f5c\u7ecf\u5386", false));

        if ((resume.getWorks() != null) && (resume.getWorks().size() > 0)) {
            for (ResumeDetailBean.WorksBean resumeWorkExp : resume.getWorks()) {
                this.workExpContainer.addView(this.createWorkExpItem(this.workExpContainer, resumeWorkExp));
            }
        }
        this.rootContainer.addView(this.workExpContainer);
        this.rootContainer.addView(this.createAddButton(this.rootContainer, "\u65b0\u589e\u5de5\u4f5c\u7ecf\u5386"));

        //professional skills-----------------------------------------------------
        this.skillContainer = new LinearLayout(mContext);
        this.skillContainer.setLayoutParams(params);
        this.skillContainer.setOrientation(LinearLayout.VERTICAL);
        // Same layout as work experience: the title is the container's first child and the rows
        // follow it.
        this.skillContainer.addView(this.createGroupTitleItem(this.skillContainer, "\u4e13\u4e1a\u6280\u80fd", false));

        if ((resume.getSkills() != null) && (resume.getSkills().size() > 0)) {
            for (ResumeDetailBean.SkillsBean resumeSkill : resume.getSkills()) {
                this.skillContainer.addView(this.createSkillItem(this.skillContainer, resumeSkill));
            }
        }
        this.rootContainer.addView(this.skillContainer);
        this.rootContainer.addView(this.createAddButton(this.rootContainer, "\u65b0\u589e\u4e13\u4e1a\u6280\u80fd"));

        //education-----------------------------------------------------
        this.educationContainer = new LinearLayout(mContext);
        this.educationContainer.setLayoutParams(params);
        this.educationContainer.setOrientation(LinearLayout.VERTICAL);
        this.educationContainer.addView(this.createGroupTitleItem(this.educationContainer, "\u6559\u80b2\u7ecf\u5386", false));

        if ((resume.getEdus() != null) && (resume.getEdus().size() > 0)) {
            for (ResumeDetailBean.EdusBean resumeEducation : resume.getEdus()) {
                this.educationContainer.addView(this.createEducationItem(this.educationContainer, resumeEducation));
            }
        }
        this.rootContainer.addView(this.educationContainer);
        this.rootContainer.addView(this.createAddButton(this.rootContainer, "\u65b0\u589e\u6559\u80b2\u7ecf\u5386"));

        // invalidate only requests a redraw. renderResume never clears rootContainer, so it
        // expects to be called once, on an empty container.
        rootContainer.invalidate();
    }

    /**
     * Creates an "add" button for one of the list-type groups
     * (work experience, education, skills, job intentions).
     *
     * @param container
     * @param text      button text; tells which kind of item the button adds
     * @return
     */
    public final View createAddButton(LinearLayout container, String text) {
        // Inflated with attachToRoot false, so the button is not attached here; the caller adds
        // the returned view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_button_add,
                container, false);
        TextView addBtn = view.findViewById(R.id.addBtn);
        addBtn.setText(text);

        // All four add buttons share one listener, which reads the clicked view's text to pick the
        // group.
        addBtn.setOnClickListener(addButtonClickListener);
        return view;
    }

    //shared listener of all "add" buttons; the button text selects the group
    public View.OnClickListener addButtonClickListener = (View v) -> {

        // Every branch is gated by AppUtils.isActionAllowed; when it returns false the click does
        // nothing.
        if (AppUtils.isActionAllowed(mContext)) {
            TextView btn = (TextView) v;
            // Each branch tests contains() on the trimmed button text. The four group phrases
            // differ, so each button built in renderResume matches only its own branch.
            if ((btn.getText().toString().trim()).contains("\u6c42\u804c\u610f\u5411")) {

                // The flag keeps a single observer on the add action for the life of the activity.
                // Without it, each click would register another observer, and every new record
                // would be appended once for each earlier click.
                if (!jobIntentionAddObserved) {
                    jobIntentionAddObserved = true;
                    // Bound to this activity as lifecycle owner, so the observer stops with the
                    // activity. It receives the record produced by the job intention editor.
                    LiveEventBus
                            .get(ActionConstants.addJobIntentionAction, GeneralEditorEntity.ResumeJobIntetionEntity.class)
                            .observe(this, (GeneralEditorEntity.ResumeJobIntetionEntity entity) -> {
                                // The editor's entity holds numbers while the display bean holds
                                // strings, so each number goes through String.valueOf. For
                                // example, salary code 3 becomes "3", which createJobIntentionItem
                                // then parses back to 3 for the label lookup.
                                ResumeDetailBean.ExpectsBean expectsBean = new ResumeDetailBean.ExpectsBean();
                                expectsBean.setCityid(String.valueOf(entity.getCityid()));
                                expectsBean.setDefaultX(String.valueOf(entity.getDefaultX()));
                                expectsBean.setDescription(entity.getDescription());
                                expectsBean.setDoc(String.valueOf(entity.getDoc()));
                                expectsBean.setExp(String.valueOf(entity.getExp()));
                                expectsBean.setFull(String.valueOf(entity.getFull()));
                                expectsBean.setHits(String.valueOf(entity.getHits()));
                                expectsBean.setId(String.valueOf(entity.getId()));
                                expectsBean.setJob1(String.valueOf(entity.getJob1()));
                                expectsBean.setJob1_son(String.valueOf(entity.getJob1_son()));
                                expectsBean.setLastupdate(String.valueOf(entity.getLastupdate()));
                                expectsBean.setName(entity.getName());
                                expectsBean.setUid(String.valueOf(entity.getUid()));
                                expectsBean.setType(String.valueOf(entity.getType()));
                                expectsBean.setSalary(String.valueOf(entity.getSalary()));
                                expectsBean.setReport(String.valueOf(entity.getReport()));
                                expectsBean.setProvinceid(String.valueOf(entity.getProvinceid()));
                                expectsBean.setOpen(String.valueOf(entity.getOpen()));

                                // The new row is appended at the end, after the rows loaded from
                                // the server.
                                jobIntentionContainer.addView(createJobIntentionItem(jobIntentionContainer, expectsBean));
                                jobIntentionContainer.invalidate();
                            });
                }
                // Started with no extras, whereas openJobIntentionEditor adds the entity and the
                // "update" flag. The observer above is registered before this call.
                startActivity(new Intent(mContext, ResumeEditorJobintetionActivity.class));
            }

            // Each group check is a separate if rather than else-if, so a text containing two
            // phrases would run both branches.
            if ((btn.getText().toString().trim()).contains("\u5de5\u4f5c\u7ecf\u5386")) {
                if (!workExpAddObserved) {
                    workExpAddObserved = true;
                    LiveEventBus
                            .get(ActionConstants.addWorkExperienceAction, GeneralEditorEntity.ResumeWorkExpEntity.class)
                            .observe(this, (GeneralEditorEntity.ResumeWorkExpEntity entity) -> {
                                // Numeric editor fields such as the start and end dates become
                                // strings here. createWorkExpItem then formats them through
                                // DateUtils.formatTimestampString, just as it does for server
                                // data.
                                ResumeDetailBean.WorksBean workExp = new ResumeDetailBean.WorksBean();
                                workExp.setUid(String.valueOf(entity.getUid()));
                                workExp.setTitle(entity.getTitle());
                                workExp.setSdate(String.valueOf(entity.getSdate()));
                                workExp.setName(entity.getName());
                                workExp.setId(String.valueOf(entity.getId()));
                                workExp.setEid(String.valueOf(entity.getEid()));
                                workExp.setEdate(String.valueOf(entity.getEdate()));
                                workExp.setDepartment(entity.getDepartment());
                                workExp.setContent(entity.getContent());

                                workExpContainer.addView(createWorkExpItem(workExpContainer, workExp));
                                workExpContainer.invalidate();
                            });
                }
                startActivity(new Intent(mContext, ResumeEditorWorkexpActivity.class));
            }
            if ((btn.getText().toString().trim()).contains("\u4e13\u4e1a\u6280\u80fd")) {
                if (!skillAddObserved) {
                    skillAddObserved = true;
                    LiveEventBus
                            .get(ActionConstants.addProSkillAction, GeneralEditorEntity.ResumeSkillEntity.class)
                            .observe(this, (GeneralEditorEntity.ResumeSkillEntity entity) -> {
                                // Skill code, level and duration are turned into strings so that
                                // createSkillItem can parse them the same way as loaded skills.
                                ResumeDetailBean.SkillsBean skillsBean = new ResumeDetailBean.SkillsBean();
                                skillsBean.setUid(String.valueOf(entity.getUid()));
                                skillsBean.setSkill(String.valueOf(entity.getSkill()));
                                skillsBean.setName(entity.getName());
                                skillsBean.setLongtime(String.valueOf(entity.getLongtime()));
                                skillsBean.setIng(String.valueOf(entity.getIng()));
                                skillsBean.setId(String.valueOf(entity.getId()));
                                skillsBean.setEid(String.valueOf(entity.getEid()));

                                skillContainer.addView(createSkillItem(skillContainer, skillsBean));
                                skillContainer.invalidate();
                            });
                }
                startActivity(new Intent(mContext, ResumeEditorSkillActivity.class));
            }
            if ((btn.getText().toString().trim()).contains("\u6559\u80b2\u7ecf\u5386")) {
                if (!educationAddObserved) {
                    educationAddObserved = true;
                    LiveEventBus
                            .get(ActionConstants.addEducationExpAction, GeneralEditorEntity.ResumeEducationEntity.class)
                            .observe(this, (GeneralEditorEntity.ResumeEducationEntity entity) -> {
                                // Same conversion for education: ids and dates become strings, and
                                // the text fields pass through unchanged.
                                ResumeDetailBean.EdusBean eduBean = new ResumeDetailBean.EdusBean();
                                eduBean.setUid(String.valueOf(entity.getUid()));
                                eduBean.setTitle(entity.getTitle());
                                eduBean.setSdate(String.valueOf(entity.getSdate()));
                                eduBean.setName(entity.getName());
                                eduBean.setId(String.valueOf(entity.getId()));
                                eduBean.setEid(String.valueOf(entity.getEid()));
                                eduBean.setEdate(String.valueOf(entity.getEdate()));
                                eduBean.setSpecialty(entity.getSpecialty());
                                eduBean.setContent(entity.getContent());

                                educationContainer.addView(createEducationItem(educationContainer, eduBean));
                                educationContainer.invalidate();
                            });
                }
                startActivity(new Intent(mContext, ResumeEditorEducationActivity.class));
            }

        }
    };

    //contact info
    public final View createLinkInfoItem(LinearLayout container, ResumeDetailBean resume) {
        // Contact details are read from the main resume bean and shown as they are, with no
        // code-to-label mapping.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_linkinfo,
                container, false);
        TextView tvMobile, tvPhone, tvEmail, tvQq, tvAddress;

        tvMobile = view.findViewById(R.id.resume_editor_linkinfo_telphone);
        tvPhone = view.findViewById(R.id.resume_editor_linkinfo_telhome);
        tvEmail = view.findViewById(R.id.resume_editor_linkinfo_email);
        tvQq = view.findViewById(R.id.resume_editor_linkinfo_qq);
        tvAddress = view.findViewById(R.id.resume_editor_linkinfo_address);

        tvMobile.setText(resume.getTelphone());
        tvPhone.setText(resume.getTelhome());
        tvEmail.setText(resume.getEmail());
        tvQq.setText(resume.getQQ());
        tvAddress.setText(resume.getAddress());

        view.findViewById(R.id.resume_editor_linkinfo_edit_btn).setOnClickListener((View textView) -> {
            // The contact editor reuses the base info entity type. Only uid, mobile, email, QQ and
            // address are copied from the resume.
            GeneralEditorEntity.ResumeBaseInfoEntity entity = new GeneralEditorEntity.ResumeBaseInfoEntity();
            entity.setUid(String.valueOf(resume.getUid()));
            entity.setTelphone(resume.getTelphone());
            entity.setEmail(resume.getEmail());
            entity.setQq(resume.getQQ());
            entity.setAddress(resume.getAddress());

            // This observer is registered on each click of the original listener. After the first
            // result arrives, the inner setOnClickListener replaces that listener, so later clicks
            // go straight to the editor and register nothing more.
            LiveEventBus
                    .get(ActionConstants.modifyPersonalLinkInfoAction, GeneralEditorEntity.ResumeBaseInfoEntity.class)
                    .observe(this, (GeneralEditorEntity.ResumeBaseInfoEntity linkInfo) -> {
                        // The event carries the edited contact entity, and the visible fields are
                        // rewritten from it.
                        tvMobile.setText(linkInfo.getTelphone());
                        tvEmail.setText(linkInfo.getEmail());
                        tvQq.setText(linkInfo.getQq());
                        tvAddress.setText(linkInfo.getAddress());

                        // Rebinding the edit button makes the next edit start from linkInfo, the
                        // last saved values, instead of the resume bean captured when the card was
                        // built.
                        view.findViewById(R.id.resume_editor_linkinfo_edit_btn).setOnClickListener((View tv) -> {
                            openLinkInfoEditor(linkInfo);
                        });
                    });

            // The editor is opened only after the observer is in place; its result comes back over
            // the bus, not through onActivityResult.
            openLinkInfoEditor(entity);

        });

        return view;
    }

    /**
     * Inflates a section title. introductionRequired switches the required hint between VISIBLE
     * and GONE, so a hidden hint takes no space.
     */
    public final View createGroupTitleItem(LinearLayout container, String title,
                                      boolean introductionRequired) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_group,
                container, false);

        TextView groupHintTextView = view.findViewById(R.id.resume_editor_group_title);
        groupHintTextView.setText(title);

        TextView resume_required_hint_tv = view.findViewById(R.id.resume_editor_group_title_hintrequire);
        resume_required_hint_tv.setVisibility(introductionRequired ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Fills the base info card from the resume and hands its views to ResumeEditorClickListener.
     * sex, edu and exp go through Integer.parseInt with no empty check, so they must be numeric
     * strings; any other value throws NumberFormatException.
     */
    public final View createBaseInfoItem(LinearLayout container, ResumeDetailBean resume) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_baseinfo, container, false);

        TextView tvName, tvSex, tvAge, tvHeight, tvMarital, tvDegree, tvBirthday, tvWorkExp, tvActiveCity, tvResidence, tvIdCard;
        tvName = view.findViewById(R.id.resume_editor_baseinfo_name);
        tvSex = view.findViewById(R.id.resume_editor_baseinfo_sex);
        tvAge = view.findViewById(R.id.resume_editor_baseinfo_age);
        tvHeight = view.findViewById(R.id.resume_editor_baseinfo_height);
        tvMarital = view.findViewById(R.id.resume_editor_baseinfo_marriage);
        tvDegree = view.findViewById(R.id.resume_editor_baseinfo_edu);
        tvBirthday = view.findViewById(R.id.resume_editor_baseinfo_birthday);
        tvWorkExp = view.findViewById(R.id.resume_editor_baseinfo_exp);
        tvActiveCity = view.findViewById(R.id.resume_editor_baseinfo_cityid);
        tvResidence = view.findViewById(R.id.resume_editor_baseinfo_city);
        tvIdCard = view.findViewById(R.id.resume_editor_baseinfo_idcard);

        tvName.setText(resume.getName());
        // The numeric gender code is turned into its label by AppUtils.findLabelForCode over the
        // gender option list.
        tvSex.setText(AppUtils.findLabelForCode(Integer.parseInt(resume.getSex()), OptionLists.genderOptions(true)));

        //age is derived from the birthday
        if (!StringUtils.isEmpty(resume.getBirthday())) {
            // Age comes from BirthdayUtils.getAge on the parsed birthday and is shown with a unit
            // suffix. An empty birthday shows "-" instead.
            tvAge.setText(String.format("%s \u5c81",
                    BirthdayUtils.getAge(BirthdayUtils.parse(resume.getBirthday()))));
        } else {
            tvAge.setText("-");
        }

        // An empty height and "0" both count as unset and show "--"; for example, "172" shows as
        // "172 cm".
        if (StringUtils.isEmpty(resume.getHeight()) || "0".equals(resume.getHeight())) {
            tvHeight.setText("--");
        } else {
            tvHeight.setText(String.format("%s cm", resume.getHeight()));
        }

        // The marriage value is passed as stored to getDictLabel and is not parsed as a number.
        tvMarital.setText(AppUtils.getDictLabel(resume.getMarriage()));

        tvDegree.setText(AppUtils.findLabelForCode(Integer.parseInt(resume.getEdu()), OptionLists.educationOptions(true)));

        tvBirthday.setText(resume.getBirthday());
        tvWorkExp.setText(AppUtils.findLabelForCode(Integer.parseInt(resume.getExp()),
                OptionLists.workExperienceOptions(true)));
        //highlight the ID card number
        String idcard = resume.getIdcard();
        // HighlightUtils.highlight colours the idcard part of the labelled string gray. The raw
        // idcard is also passed to the click listener below.
        tvIdCard.setText(HighlightUtils.highlight(String.format("\u8eab\u4efd\u8bc1\u53f7\uff1a%s", idcard),
                idcard,
                AppConfig.colorGray));

        String liveStatus;
        String cityStatus;


        //look up the area of "city" by id
        AreaEntity areaEntity_residence = AreaDatabase.queryAreaById(mContext,
                String.valueOf(resume.getCity()));
        //and its parent area
        AreaEntity areaEntity_f = AreaDatabase.queryAreaById(mContext,
                String.valueOf(areaEntity_residence.getParentId()));

        // The residence line is "<parent area name> - <area name>"; for example, parent "P" and
        // area "C" give "P - C". Both lookups run before the empty check, and their entities are
        // also handed to the click listener.
        liveStatus = String.format("%s - %s",
                areaEntity_f.getAreaName(),
                areaEntity_residence.getAreaName());

        // An empty or "0" city id counts as not filled in and shows "--" in place of the formatted
        // pair.
        if (StringUtils.isEmpty(resume.getCity()) || "0".equals(resume.getCity())) {//not filled in
            tvResidence.setText("--");
        } else {
            tvResidence.setText(liveStatus);
        }

        //look up the area of "cityid" by id
        AreaEntity areaEntity_nativePlace = AreaDatabase.queryAreaById(mContext,
                String.valueOf(resume.getCityid()));
        //and its parent area
        AreaEntity areaEntity_fag = AreaDatabase.queryAreaById(mContext,
                String.valueOf(areaEntity_nativePlace.getParentId()));

        // Unlike residence, the cityid line has no empty or "0" check and always shows the
        // looked-up pair.
        cityStatus = String.format("%s - %s",
                areaEntity_fag.getAreaName(),
                areaEntity_nativePlace.getAreaName());
        tvActiveCity.setText(cityStatus);

        // The listener receives this activity, the resume, both area entities, the idcard, the
        // card's text views and the card view itself.
        view.findViewById(R.id.resume_editor_baseinfo_edit_btn).setOnClickListener(
                new ResumeEditorClickListener(this, resume,
                        tvSex,
                        tvDegree,
                        tvWorkExp,
                        areaEntity_nativePlace,
                        areaEntity_residence,
                        idcard,
                        tvName,
                        tvAge,
                        tvHeight,
                        tvMarital,
                        tvBirthday,
                        tvIdCard,
                        tvResidence,
                        tvActiveCity,
                        view));

        return view;
    }

    /**
     * Creates the head image item.
     *
     * @param container container of the head image item
     */
    public final View createHeadImageItem(LinearLayout container, ResumeDetailBean resume) {
        // The avatar, the upload view and the edit button all share headImageClickListener, so
        // tapping any of the three opens the image source chooser.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_headimg,
                container, false);

        this.headImageView = view.findViewById(R.id.resume_editor_headimg_logo);
        headImageView.setOnClickListener(headImageClickListener);

        // The remote photo address is ServerUrls.resumeUploadUrl and the stored photo name joined
        // by a slash, loaded with the circle options from ImageOptions.
        Glide.with(mContext)
                .load(String.format("%s/%s", ServerUrls.resumeUploadUrl, resume.getPhoto()))
                .apply(ImageOptions.getInstance().getCircleOptions(R.drawable.ic_image))
                .into(headImageView);

        this.uploadImageView = view.findViewById(R.id.resume_editor_headimg_upimg);
        this.uploadImageView.setOnClickListener(headImageClickListener);

        view.findViewById(R.id.resume_editor_btn_edit_headimg).setOnClickListener(headImageClickListener);

        return view;
    }

    /**
     * Upload view in the head image item. It is assigned in createHeadImageItem and wired to the
     * same listener as the avatar.
     */
    public TextView uploadImageView;
    //head image click listener
    public View.OnClickListener headImageClickListener = (View v) -> {
        // Opens the image source chooser only when AppUtils.isActionAllowed permits it.
        if (AppUtils.isActionAllowed(mContext)) {
            showAlbumSelectionDialog();
        }
    };

    /**
     * Bottom sheet that lets the user choose the image source: camera or album.
     */
    public final void showAlbumSelectionDialog() {
        // builder() is called before any setter. Sheet items appear in the order they are added,
        // and both callbacks ignore the index they receive.
        AlbumSelectionDialog dialog = new AlbumSelectionDialog(mContext);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("\u8bf7\u9009\u62e9\u56fe\u7247\u6765\u6e90\uff0c\u62cd\u7167\u6216\u4ece\u76f8\u518c\u9009\u62e9");
        // First item: take a photo, going through openCamera and its storage and permission
        // checks.
        dialog.addSheetItem("\u62cd\u7167", AlbumSelectionDialog.SheetItemColor.Blue, (int which) -> {
            openCamera();
        });
        dialog.addSheetItem("\u4ece\u76f8\u518c\u9009\u62e9", AlbumSelectionDialog.SheetItemColor.Blue, (int which) -> {
            // Second item: pick from the album. The 2 passed here equals resultFromLocal, the
            // request code onActivityResult checks for album results, and only the first returned
            // path is used there.
            ImagePicker.selectImages(ResumeEditorActivity.this, 2, true, 1);
        });
        dialog.show();
    }

    //camera handling
    public final void openCamera() {
        // Requires mounted external storage because the photo file is created under the external
        // storage directory; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, and
            // in that case a toast is shown instead of starting anything.
            if (intent.resolveActivity(getPackageManager()) != null) {
                checkStoragePermission();
            } else {
                Toast.makeText(mContext, "No system camera found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "\u6ca1\u6709SD\u5361", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the storage permission before taking a photo.
     */
    public void checkStoragePermission() {
        // On API 23 and later, write access is a runtime permission. If it is granted, the camera
        // starts at once; otherwise request code 1 is answered in onRequestPermissionsResult,
        // which then starts the camera. Older versions grant it at install, so the camera starts
        // directly.
        String[] permissionNames = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, permissionNames[0]) == PackageManager.PERMISSION_GRANTED) {
                startCameraIntent();
            } else {
                //ask the user for the permission
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                requestPermissions(perms, 1);
            }
        } else {
            startCameraIntent();
        }
    }

    //start the system camera
    public final void startCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, such as
        // <storage>/Pictures/<millis>.jpg, so each capture gets a fresh file.
        cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/"
                + System.currentTimeMillis() + ".jpg");
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //Android 7.0 and later need a FileProvider uri
            imageUri = FileProvider.getUriForFile(mContext,
                    "com.pelnono.xxrcw.fileprovider", cameraFile);
        } else {

            imageUri = Uri.fromFile(cameraFile);
        }
        // Lets the camera app use the Uri. EXTRA_OUTPUT tells it to write the full image there,
        // which is why onActivityResult reads cameraFile rather than the returned intent.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result arrives in onActivityResult under resultFromCamera (100).
        startActivityForResult(cameraIntent, resultFromCamera);
    }

    /**
     * Receives the image picked from the album or taken with the camera,
     * then shows and uploads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code: resultFromLocal for album picks, resultFromCamera for
        // photos. Cancelled results and any other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultFromLocal) {
            if (resultCode == RESULT_OK) {
                // Expects data carrying a "select_result" string list, and only its first path is
                // used.
                ArrayList<String> resultPaths = data.getStringArrayListExtra("select_result");
                String mSelectPath = resultPaths.get(0);
                Log.e("onActivityForResult", "\u9009\u62e9\u7684\u56fe\u7247\u8def\u5f84mSelectPath\uff1a" + mSelectPath);

                setHeadImage(mSelectPath);//show and upload the image
            }
        } else if (requestCode == resultFromCamera) {
            if (resultCode == RESULT_OK) {
                // cameraFile is null when this instance never started a capture, and then nothing
                // happens.
                if (cameraFile != null) {
                    String fromCamera_Path = cameraFile.getAbsolutePath();
                    Log.e("onActivityForResult", "\u62cd\u7167\u7684\u8def\u5f84\uff1a" + fromCamera_Path);

                    setHeadImage(fromCamera_Path);
                }
            }
        }
    }

    /**
     * The two request codes differ so onActivityResult can tell the sources apart. The album value
     * has to stay equal to the 2 passed to ImagePicker.selectImages.
     */
    private static final int resultFromCamera = 100;//request code of the camera
    private static final int resultFromLocal = 2;//request code of the album picker

    /**
     * Shows the chosen image, stores its path, uploads it and posts it to listeners.
     *
     * @param filePath local path of the image
     */
    public final void setHeadImage(String filePath) {
        // Order of steps: the bitmap is decoded and shown, the path is remembered and persisted,
        // then uploaded, and last the local path is posted on modifyHeadImgAction for other
        // observers.
        Bitmap roundedBitmap = BitmapLoader.loadRotatedBitmap(filePath);

        // headImageView must already exist, which means createHeadImageItem has already run.
        headImageView.setImageDrawable(new BitmapDrawable(getResources(), roundedBitmap));
        this.selectedImagePath = filePath;

        //store the head image path locally
        AppPrefs.setHeadImgUrl(filePath);

        // The upload takes a list, so the single path is wrapped in one.
        List<String> compressList = new ArrayList<>();
        compressList.add(filePath);

        uploadImages(compressList);

        // The event carries the local file path, not a server address.
        HeadImgEntity headImgEntity = new HeadImgEntity();
        headImgEntity.setUrl(filePath);

        LiveEventBus
                .get(ActionConstants.modifyHeadImgAction, HeadImgEntity.class)
                .post(headImgEntity);
    }

    /**
     * Uploads the head image.
     *
     * @param compressList local paths of the chosen images
     */
    public final void uploadImages(List<String> compressList) {
        // The uid and datatype form fields go along with the files, and ResumeUploadCallback
        // handles the server's reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("datatype", ControllerPaths.ProfileMethods.updatePersonalPhotoMethod);

        HttpHelper.upload(ServerUrls.personalImgUploadUrl, params, compressList, new ResumeUploadCallback(this));
    }

    /**
     * Result of the storage permission request made before taking a photo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the camera only for request code 1 when the first result is 0, which is
        // PackageManager.PERMISSION_GRANTED. Any other outcome, including an empty result array
        // from an interrupted request, shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            startCameraIntent();
        } else {
            Toast.makeText(mContext, "\u9700\u8981\u5b58\u50a8\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
    }

    //job intention item and its listeners
    public final View createJobIntentionItem(LinearLayout container, ResumeDetailBean.ExpectsBean resume) {
        // Builds one job intention row from string fields. Empty salary, type and report strings
        // map to code 0 before the label lookup, while non-empty values that are not numbers throw
        // NumberFormatException.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_jobintention, container, false);

        final TextView tvName, tvSalary, tvLocation, tvType, tvStatus, tvDescription;

        tvName = view.findViewById(R.id.resume_editor_jobintent_item_name);//job name
        tvSalary = view.findViewById(R.id.resume_editor_jobintent_item_salary);//salary
        tvLocation = view.findViewById(R.id.resume_editor_jobintent_item_cityid);
        tvType = view.findViewById(R.id.resume_editor_jobintent_item_type);//job type
        tvStatus = view.findViewById(R.id.resume_editor_jobintent_item_report);//time to start
        tvDescription = view.findViewById(R.id.resume_editor_jobintent_item_description);

        tvName.setText(resume.getName());

        // For example, salary "3" looks up the label for code 3 in the salary options, and ""
        // looks up code 0.
        int salaryIndex = StringUtils.isEmpty(resume.getSalary()) ? 0 : Integer.parseInt(resume.getSalary());
        tvSalary.setText(AppUtils.findLabelForCode(salaryIndex, OptionLists.salaryOptions(true)));

        int typeIndex = StringUtils.isEmpty(resume.getType()) ? 0 : Integer.parseInt(resume.getType());
        tvType.setText(AppUtils.findLabelForCode(typeIndex, OptionLists.jobTypeOptions(true)));

        int reportIndex = StringUtils.isEmpty(resume.getReport()) ? 0 : Integer.parseInt(resume.getReport());
        tvStatus.setText(AppUtils.findLabelForCode(reportIndex, OptionLists.onboardTimeOptions()));

        tvDescription.setText(resume.getDescription());

        // The location is shown as "<parent area> - <area>". Both lookups run before the empty
        // check, and an empty or "0" cityid shows "--".
        AreaEntity areaEntity = AreaDatabase.queryAreaById(this.mContext, String.valueOf(resume.getCityid()));
        AreaEntity areaEntity_f = AreaDatabase.queryAreaById(this.mContext, String.valueOf(areaEntity.getParentId()));

        if (StringUtils.isEmpty(resume.getCityid()) || "0".equals(resume.getCityid())) {
            tvLocation.setText("--");
        } else {

            String location = String.format("%s - %s",
                    areaEntity_f.getAreaName(),
                    areaEntity.getAreaName());
            tvLocation.setText(location);
        }

        // The delete button and a long press on the whole row open the same confirmation dialog,
        // which removes this view from container when the server accepts the delete.
        view.findViewById(R.id.resume_editor_jobintent_item_del_btn).setOnClickListener((View tx) -> showDeleteDialog(resume, view, container));

        view.setOnLongClickListener((View vx) -> {
            showDeleteDialog(resume, view, container);
            return true;
        });

        //"edit" button of this item
        view.findViewById(R.id.resume_editor_jobintent_item_edit_btn).setOnClickListener((View v) -> {
            // Converts the display bean back into the editor's numeric entity: each numeric string
            // is parsed and an empty one becomes 0. job1, job1_son and open are tested with
            // isNullOrEmpty, the rest with isEmpty.
            GeneralEditorEntity.ResumeJobIntetionEntity entity = new GeneralEditorEntity.ResumeJobIntetionEntity();
            entity.setCityid(StringUtils.isEmpty(resume.getCityid()) ? 0 : Integer.parseInt(resume.getCityid()));
            entity.setDefaultX(StringUtils.isEmpty(resume.getDefaultX()) ? 0 : Integer.parseInt(resume.getDefaultX()));
            entity.setDescription(resume.getDescription());
            entity.setDoc(StringUtils.isEmpty(resume.getDoc()) ? 0 : Integer.parseInt(resume.getDoc()));
            entity.setExp(StringUtils.isEmpty(resume.getExp()) ? 0 : Integer.parseInt(resume.getExp()));
            entity.setFull(StringUtils.isEmpty(resume.getFull()) ? 0 : Integer.parseInt(resume.getFull()));
            entity.setHits(StringUtils.isEmpty(resume.getHits()) ? 0 : Integer.parseInt(resume.getHits()));
            entity.setId(StringUtils.isEmpty(resume.getId()) ? 0 : Integer.parseInt(resume.getId()));
            entity.setJob1(StringUtils.isNullOrEmpty(resume.getJob1()) ? 0 : Integer.parseInt(resume.getJob1()));
            entity.setJob1_son(StringUtils.isNullOrEmpty(resume.getJob1_son()) ? 0 : Integer.parseInt(resume.getJob1_son()));
            entity.setLastupdate(StringUtils.isEmpty(resume.getLastupdate()) ? 0 : Integer.parseInt(resume.getLastupdate()));
            entity.setName(resume.getName());
            entity.setUid(StringUtils.isEmpty(resume.getUid()) ? 0 : Integer.parseInt(resume.getUid()));
            entity.setType(StringUtils.isEmpty(resume.getType()) ? 0 : Integer.parseInt(resume.getType()));
            entity.setSalary(StringUtils.isEmpty(resume.getSalary()) ? 0 : Integer.parseInt(resume.getSalary()));
            entity.setReport(StringUtils.isEmpty(resume.getReport()) ? 0 : Integer.parseInt(resume.getReport()));
            entity.setProvinceid(StringUtils.isEmpty(resume.getProvinceid()) ? 0 : Integer.parseInt(resume.getProvinceid()));
            entity.setOpen(StringUtils.isNullOrEmpty(resume.getOpen()) ? 0 : Integer.parseInt(resume.getOpen()));

            // Marks this row as the one being edited. Every row that has opened its editor keeps
            // an observer on modifyJobIntentAction, so each result reaches all of them, and the
            // check at the top of the observer lets only the marked row apply it.
            jobIntentionEditView = view;
            LiveEventBus
                    .get(ActionConstants.modifyJobIntentAction, GeneralEditorEntity.ResumeJobIntetionEntity.class)
                    .observe(this, (GeneralEditorEntity.ResumeJobIntetionEntity resumeEntity) -> {
                        // Results meant for another row are ignored here.
                        if (jobIntentionEditView != view) return;
                        tvName.setText(resumeEntity.getName());
                        // The result holds its codes as ints, so they go to findLabelForCode
                        // without parsing.
                        tvSalary.setText(AppUtils.findLabelForCode(resumeEntity.getSalary(), OptionLists.salaryOptions(true)));
                        tvType.setText(AppUtils.findLabelForCode(resumeEntity.getType(), OptionLists.jobTypeOptions(false)));
                        tvStatus.setText(AppUtils.findLabelForCode(resumeEntity.getReport(), OptionLists.onboardTimeOptions()));
                        tvDescription.setText(resumeEntity.getDescription());

                        // No empty check here: the returned cityid is always looked up and
                        // formatted as "<parent> - <area>".
                        AreaEntity subAreaEntity = AreaDatabase.queryAreaById(this.mContext, String.valueOf(resumeEntity.getCityid()));
                        AreaEntity superAreaEntity = AreaDatabase.queryAreaById(this.mContext, String.valueOf(subAreaEntity.getParentId()));

                        String location = String.format("%s - %s",
                                superAreaEntity.getAreaName(),
                                subAreaEntity.getAreaName());
                        tvLocation.setText(location);

                        // After the first result, the edit button is rebound to re-mark this row
                        // and reopen the editor with that result. Later edits therefore start from
                        // the saved values and register no further observer.
                        view.findViewById(R.id.resume_editor_jobintent_item_edit_btn).setOnClickListener((View ver) -> {
                            jobIntentionEditView = view;
                            openJobIntentionEditor(resumeEntity);
                        });
                    });
            // The editor opens after the observer is registered, and its result comes back over
            // the bus.
            openJobIntentionEditor(entity);
        });

        return view;
    }

    //work experience item and its listeners
    public final View createWorkExpItem(LinearLayout container, ResumeDetailBean.WorksBean resume) {
        // Same pattern as job intention rows: text comes from the bean, deletion uses the button
        // or a long press, and edits return through modifyWorkExperienceAction guarded by
        // workExpEditView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_workexp, container, false);

        final TextView tvWorkTime, tvName, tvDepartment, tvJob, tvContent;
        tvWorkTime = view.findViewById(R.id.resume_editor_workexp_item_date);//working period
        tvName = view.findViewById(R.id.resume_editor_workexp_item_name);//employer name
        tvDepartment = view.findViewById(R.id.resume_editor_workexp_item_department);//department
        tvJob = view.findViewById(R.id.resume_editor_workexp_item_title);//position
        tvContent = view.findViewById(R.id.resume_editor_workexp_item_content);//description

        // Start and end are stored as timestamp strings and shown as "yyyy-MM-dd ~ yyyy-MM-dd".
        String dateString = String.format("%s ~ %s",
                DateUtils.formatTimestampString(resume.getSdate(), "yyyy-MM-dd"),
                DateUtils.formatTimestampString(resume.getEdate(), "yyyy-MM-dd"));

        tvWorkTime.setText(dateString);
        tvName.setText(resume.getName());
        tvDepartment.setText(resume.getDepartment());
        // Title and content are rendered with Html.fromHtml, so any markup they carry is
        // interpreted rather than shown as text.
        tvJob.setText(Html.fromHtml(resume.getTitle()));
        tvContent.setText(Html.fromHtml(resume.getContent()));

        //long press deletes the item
        tvContent.setOnLongClickListener((View tv) -> {
            showDeleteDialog(resume, view, container);
            return true;
        });
        view.setOnLongClickListener((View vx) -> {
            showDeleteDialog(resume, view, container);
            return true;
        });

        //delete button
        view.findViewById(R.id.resume_editor_workexp_item_del_btn).setOnClickListener((View tv) -> showDeleteDialog(resume, view, container));

        //"edit" button of this item
        view.findViewById(R.id.resume_editor_workexp_item_edit_btn).setOnClickListener((View v) -> {

            // Dates and ids go through Integer.parseInt, so they must be integer strings within
            // int range; empty values become 0.
            GeneralEditorEntity.ResumeWorkExpEntity entity = new GeneralEditorEntity.ResumeWorkExpEntity();
            entity.setUid(StringUtils.isEmpty(resume.getUid()) ? 0 : Integer.parseInt(resume.getUid()));
            entity.setTitle(resume.getTitle());
            entity.setSdate(StringUtils.isEmpty(resume.getSdate()) ? 0 : Integer.parseInt(resume.getSdate()));
            entity.setName(resume.getName());
            entity.setId(StringUtils.isEmpty(resume.getId()) ? 0 : Integer.parseInt(resume.getId()));
            entity.setEid(StringUtils.isEmpty(resume.getEid()) ? 0 : Integer.parseInt(resume.getEid()));
            entity.setEdate(StringUtils.isEmpty(resume.getEdate()) ? 0 : Integer.parseInt(resume.getEdate()));
            entity.setDepartment(resume.getDepartment());
            entity.setContent(resume.getContent());

            // Marks this row so that only it applies the next modifyWorkExperienceAction result.
            // Rows that opened the editor earlier still observe but return early.
            workExpEditView = view;
            LiveEventBus
                    .get(ActionConstants.modifyWorkExperienceAction, GeneralEditorEntity.ResumeWorkExpEntity.class)
                    .observe(this, (GeneralEditorEntity.ResumeWorkExpEntity workExpEntity) -> {
                        if (workExpEditView != view) return;
                        // The result's dates are ints formatted with DateUtils.formatTimestamp,
                        // while the initial row used the string variant with the same pattern.
                        String localDateString = String.format("%s ~ %s",
                                DateUtils.formatTimestamp(workExpEntity.getSdate(), "yyyy-MM-dd"),
                                DateUtils.formatTimestamp(workExpEntity.getEdate(), "yyyy-MM-dd"));

                        tvWorkTime.setText(localDateString);
                        tvName.setText(workExpEntity.getName());
                        tvDepartment.setText(workExpEntity.getDepartment());
                        tvJob.setText(workExpEntity.getTitle());

                        tvContent.setText(workExpEntity.getContent());

                        // Rebinding makes later edits reopen the editor with the saved values and
                        // re-mark this row, without adding another observer.
                        view.findViewById(R.id.resume_editor_workexp_item_edit_btn).setOnClickListener((View tv) -> {
                            workExpEditView = view;
                            openWorkExpEditor(workExpEntity);
                        });
                    });

            openWorkExpEditor(entity);
        });

        return view;
    }

    /**
     * Asks the user to confirm deleting an item, then deletes it on the server.
     *
     * @param entity
     * @param itemIdentifier
     * @param container
     */
    public final void showDeleteDialog(final Object entity, final View itemIdentifier, final LinearLayout container) {
        // These defaults stay in place when entity matches none of the four bean types: uid and id
        // "0" with an empty operation, and they are still posted if the user confirms.
        String uid = "0";
        String entityId = "0";
        String operation = "";

        // Each supported bean type supplies its own uid, id and the operation name expected by the
        // commit endpoint.
        if (entity instanceof ResumeDetailBean.ExpectsBean) {
            uid = ((ResumeDetailBean.ExpectsBean) entity).getUid();
            entityId = ((ResumeDetailBean.ExpectsBean) entity).getId();

            operation = "deleteJobIntention";
        }
        if (entity instanceof ResumeDetailBean.WorksBean) {
            uid = ((ResumeDetailBean.WorksBean) entity).getUid();
            entityId = ((ResumeDetailBean.WorksBean) entity).getId();

            operation = "deleteWorkExp";
        }
        if (entity instanceof ResumeDetailBean.EdusBean) {
            uid = ((ResumeDetailBean.EdusBean) entity).getUid();
            entityId = ((ResumeDetailBean.EdusBean) entity).getId();

            operation = "deleteEducationalExp";
        }

        if (entity instanceof ResumeDetailBean.SkillsBean) {
            uid = ((ResumeDetailBean.SkillsBean) entity).getUid();
            entityId = ((ResumeDetailBean.SkillsBean) entity).getId();

            operation = "deleteSkill";
        }

        // Copied into final locals because the dialog lambda below captures them.
        final String commitId = entityId;
        final String commitOperation = operation;
        final String commitUid = uid;

        AlertDialogBuilder dialog = new AlertDialogBuilder(mContext);
        dialog.builder();
        dialog.setTitle("\u64cd\u4f5c\u63d0\u793a");
        // The confirmation message highlights the delete word in the colour read from a string
        // resource.
        dialog.setMessage(HighlightUtils.highlight("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u6761\u8bb0\u5f55\u5417",
                "\u5220\u9664",
                getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));

        dialog.setCancelable(true);
        // The positive button posts uid, id and operation to commitResumeEditorPath. A reply code
        // of 0 shows the reply's entity text and removes the row; any other code shows its msg and
        // keeps the row.
        dialog.setPositiveButton("\u5220\u9664",
                ContextCompat.getColor(mContext, R.color.textcolor_alert_dialog_delete_btn),
                (View tv) -> {
                    final JSONObject deleteObject = new JSONObject();
                    deleteObject.put("uid", commitUid);
                    deleteObject.put("id", commitId);
                    deleteObject.put("operation", commitOperation);

                    DebugLog.logError("doDeleteResumeListItem", deleteObject.toJSONString());

                    JsonPoster.postJson(ControllerPaths.commitResumeEditorPath, deleteObject.toString(), results -> {
                        Gson gson = new Gson();
                        String strBase = results;
                        BaseBean<String> result = gson.fromJson(strBase,
                                new ResumeSaveCallback(ResumeEditorActivity.this).getType());

                        if (result.getCode() == 0) {
                            Toast.makeText(mContext, result.getResponseEntity(), Toast.LENGTH_SHORT).show();

                            // itemIdentifier is the row view and container is the layout holding
                            // it, as every item builder passes them.
                            container.removeView(itemIdentifier);
                            container.invalidate();
                        } else {
                            Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });

                });

        // Cancel runs an empty handler, so no request is sent.
        dialog.setNegativeButton("\u53d6\u6d88", (View v) -> {

        });
        dialog.show();
    }

    /**
     * Education rows show school name, major, title, date range and content. Unlike the other
     * rows, a long press here only logs the bean, so deletion goes through the delete button.
     */
    public final View createEducationItem(LinearLayout container, ResumeDetailBean.EdusBean resume) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_education, container, false);

        final TextView tvName, tvKind, tvJob, tvTime, tvContent;

        tvName = view.findViewById(R.id.resume_editor_edu_item_name);//school name
        tvKind = view.findViewById(R.id.resume_editor_edu_item_major);//major
        tvJob = view.findViewById(R.id.resume_editor_edu_item_job);
        tvTime = view.findViewById(R.id.resume_editor_edu_item_date);//education period
        tvContent = view.findViewById(R.id.resume_editor_edu_item_content);//additional description

        tvName.setText(resume.getName());
        tvKind.setText(resume.getSpecialty());
        tvJob.setText(resume.getTitle());

        // Dates are formatted the same way as in work experience rows.
        String timeString = String.format("%s ~ %s",
                DateUtils.formatTimestampString(resume.getSdate(), "yyyy-MM-dd"),
                DateUtils.formatTimestampString(resume.getEdate(), "yyyy-MM-dd"));

        tvTime.setText(timeString);
        tvContent.setText(resume.getContent());

        //delete button
        view.findViewById(R.id.resume_editor_edu_item_del_btn).setOnClickListener((View tv) -> {
            showDeleteDialog(resume, view, container);
        });

        view.setOnLongClickListener((View v) -> {
            DebugLog.logError("editor", resume.toString());
            return true;
        });

        //"edit" button of this item
        view.findViewById(R.id.resume_editor_edu_item_edit_btn).setOnClickListener((View v) -> {
            // Same parse rules as work experience: numeric strings become ints and empty ones
            // become 0.
            GeneralEditorEntity.ResumeEducationEntity entity = new GeneralEditorEntity.ResumeEducationEntity();
            entity.setUid(StringUtils.isEmpty(resume.getUid()) ? 0 : Integer.parseInt(resume.getUid()));
            entity.setTitle(resume.getTitle());
            entity.setSdate(StringUtils.isEmpty(resume.getSdate()) ? 0 : Integer.parseInt(resume.getSdate()));
            entity.setName(resume.getName());
            entity.setId(StringUtils.isEmpty(resume.getId()) ? 0 : Integer.parseInt(resume.getId()));
            entity.setEid(StringUtils.isEmpty(resume.getEid()) ? 0 : Integer.parseInt(resume.getEid()));
            entity.setEdate(StringUtils.isEmpty(resume.getEdate()) ? 0 : Integer.parseInt(resume.getEdate()));
            entity.setSpecialty(resume.getSpecialty());
            entity.setContent(resume.getContent());

            // Marks this row so only it applies the next modifyEducationExpAction result, while
            // earlier observers return early.
            educationEditView = view;
            LiveEventBus
                    .get(ActionConstants.modifyEducationExpAction, GeneralEditorEntity.ResumeEducationEntity.class)
                    .observe(this, (GeneralEditorEntity.ResumeEducationEntity eduEntity) -> {
                        if (educationEditView != view) return;
                        tvName.setText(eduEntity.getName());
                        tvKind.setText(eduEntity.getSpecialty());
                        tvJob.setText(eduEntity.getTitle());

                        String timeLocalString = String.format("%s ~ %s",
                                DateUtils.formatTimestamp(eduEntity.getSdate(), "yyyy-MM-dd"),
                                DateUtils.formatTimestamp(eduEntity.getEdate(), "yyyy-MM-dd"));

                        tvTime.setText(timeLocalString);
                        tvContent.setText(eduEntity.getContent());

                        // Rebinding makes later edits reopen the editor with the saved values and
                        // re-mark this row.
                        view.findViewById(R.id.resume_editor_edu_item_edit_btn).setOnClickListener((View vx) -> {
                            educationEditView = view;
                            openEducationEditor(eduEntity);
                        });
                    });
            openEducationEditor(entity);
        });

        return view;
    }

    /**
     * Skill rows map the skill and ing codes to labels, with empty meaning 0, and show longtime
     * followed by a unit suffix; for example, "12" is shown as 12 with that suffix.
     */
    public final View createSkillItem(LinearLayout container, ResumeDetailBean.SkillsBean resume) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_resume_editor_proskill, container, false);

        final TextView tvName, tvType, tvLevel, tvTime;
        tvName = view.findViewById(R.id.resume_editor_skill_item_name);
        tvType = view.findViewById(R.id.resume_editor_skill_item_skill);
        tvLevel = view.findViewById(R.id.resume_editor_skill_item_ing);
        tvTime = view.findViewById(R.id.resume_editor_skill_item_longtime);

        tvName.setText(resume.getName());
        tvType.setText(AppUtils.findLabelForCode(StringUtils.isEmpty(resume.getSkill()) ? 0 : Integer.parseInt(resume.getSkill()),
                OptionLists.skillCategoryOptions()));
        tvLevel.setText(AppUtils.findLabelForCode(StringUtils.isEmpty(resume.getIng()) ? 0 : Integer.parseInt(resume.getIng()),
                OptionLists.skillLevelOptions(true)));

        tvTime.setText(String.format("%s\u4e2a\u6708", resume.getLongtime()));

        //delete button
        view.findViewById(R.id.resume_editor_skill_item_del_btn).setOnClickListener((View tv) -> {
            showDeleteDialog(resume, view, container);
        });
        // A long press logs the bean, then opens the delete dialog.
        view.setOnLongClickListener((View v) -> {
            DebugLog.logError("editor", resume.toString());
            showDeleteDialog(resume, view, container);

            return true;
        });

        //"edit" button of this item
        view.findViewById(R.id.resume_editor_skill_item_edit_btn).setOnClickListener((View v) -> {
            // The skill entity's numeric fields are parsed from the bean's strings, with empty
            // becoming 0.
            GeneralEditorEntity.ResumeSkillEntity entity = new GeneralEditorEntity.ResumeSkillEntity();
            entity.setUid(StringUtils.isEmpty(resume.getUid()) ? 0 : Integer.parseInt(resume.getUid()));
            entity.setSkill(StringUtils.isEmpty(resume.getSkill()) ? 0 : Integer.parseInt(resume.getSkill()));
            entity.setName(resume.getName());
            entity.setLongtime(StringUtils.isEmpty(resume.getLongtime()) ? 0 : Integer.parseInt(resume.getLongtime()));
            entity.setIng(StringUtils.isEmpty(resume.getIng()) ? 0 : Integer.parseInt(resume.getIng()));
            entity.setId(StringUtils.isEmpty(resume.getId()) ? 0 : Integer.parseInt(resume.getId()));
            entity.setEid(StringUtils.isEmpty(resume.getEid()) ? 0 : Integer.parseInt(resume.getEid()));

            // Marks this row so only it applies the next modifyProSkillAction result.
            skillEditView = view;
            LiveEventBus
                    .get(ActionConstants.modifyProSkillAction, GeneralEditorEntity.ResumeSkillEntity.class)
                    .observe(this, (GeneralEditorEntity.ResumeSkillEntity skillEntity) -> {
                        if (skillEditView != view) return;
                        tvName.setText(skillEntity.getName());
                        tvType.setText(AppUtils.findLabelForCode(skillEntity.getSkill(),
                                OptionLists.skillCategoryOptions()));
                        tvLevel.setText(AppUtils.findLabelForCode(skillEntity.getIng(),
                                OptionLists.skillLevelOptions(true)));
                        tvTime.setText(String.format("%s\u4e2a\u6708", skillEntity.getLongtime()));

                        // Rebinding makes later edits reopen the editor with the saved skill
                        // values.
                        view.findViewById(R.id.resume_editor_skill_item_edit_btn).setOnClickListener((View vx) -> {
                            skillEditView = view;
                            openSkillEditor(skillEntity);
                        });
                    });
            openSkillEditor(entity);
        });

        return view;
    }

    /**
     * Collects the base info shown on screen and opens the base info editor;
     * the edited result is delivered back through the event bus.
     */
    public void submitBaseInfo(ResumeDetailBean resume,
                               TextView tvSex,
                               TextView tvDegree,
                               TextView tvWorkExp,
                               AreaEntity residenceEntity,
                               AreaEntity nativePlaceEntity,
                               String idcard,

                               TextView tvName,
                               TextView tvAge,
                               TextView tvHeight,
                               TextView tvMarital,
                               TextView tvBirthday,
                               TextView tvIdCard,
                               TextView tvNativePlace,
                               TextView tvResidence,
                               View btn,
                               View clickedView) {
        // Builds the editor entity from the resume bean and the labels on screen. The sex,
        // education and work experience texts are read from the views, while their codes come from
        // the bean; empty sex and work experience become 0, empty height and education become -1.
        GeneralEditorEntity.ResumeBaseInfoEntity entity = new GeneralEditorEntity.ResumeBaseInfoEntity();
        entity.setUid(String.valueOf(resume.getUid()));
        entity.setNickname(resume.getName());
        entity.setSex(tvSex.getText().toString());
        entity.setSexcode(StringUtils.isEmpty(resume.getSex()) ? 0 : Integer.parseInt(resume.getSex()));//gender code
        entity.setHeight(StringUtils.isEmpty(resume.getHeight()) ? -1 : Integer.parseInt(resume.getHeight()));
        entity.setMarriageString(resume.getMarriage());
        // Marital status is carried twice: the raw bean value and a code from
        // AppUtils.parseMaritalStatus.
        entity.setMarriageCode(AppUtils.parseMaritalStatus(resume.getMarriage()));

        entity.setEduCode(StringUtils.isEmpty(resume.getEdu()) ?
                -1 :
                Integer.parseInt(resume.getEdu()));
        entity.setEduString(tvDegree.getText().toString().trim());//education
        entity.setBirthday(resume.getBirthday());//birthday
        entity.setWorkexpcode(StringUtils.isEmpty(resume.getExp()) ? 0 : Integer.parseInt(resume.getExp()));
        entity.setWorkexpString(tvWorkExp.getText().toString().trim());

        // Residence and native place take their id and name from the area entities passed in.
        entity.setResidenCode(residenceEntity.getAreaId());
        entity.setResidentString(residenceEntity.getAreaName());

        //parent area 324 is stored as province 19
        if (residenceEntity.getParentId() == 324) {
            // A parent id of 324 is stored as province 19, and any other parent id is used as it
            // is; for example, parent 330 stays 330.
            entity.setResidenprovice(19);
        } else {
            entity.setResidenprovice(residenceEntity.getParentId());
        }

        entity.setNativePlaceCode(nativePlaceEntity.getAreaId());
        entity.setNativePlaceString(nativePlaceEntity.getAreaName());

        if (nativePlaceEntity.getParentId() == 324) {
            // Same parent id rule as residence: 324 becomes 19, and other ids pass through.
            entity.setNativaplaceProvince(19);
        } else {
            entity.setNativaplaceProvince(nativePlaceEntity.getParentId());
        }

        entity.setIdcard(idcard);//ID card number
        // The description is turned from HTML into plain text with Html.fromHtml before it reaches
        // the editor.
        entity.setContent(String.valueOf(Html.fromHtml(resume.getDescription())));
        entity.setTelphone(resume.getTelphone());
        entity.setEmail(resume.getEmail());
        entity.setQq(resume.getQQ());
        entity.setAddress(resume.getAddress());

        // Each call registers a new ResumeEditorObserver on modifyPersonalBaseInfoAction before
        // the editor opens. The observer gets the same views, in the same order, that
        // refreshBaseInfoViews takes.
        LiveEventBus.get(ActionConstants.modifyPersonalBaseInfoAction, GeneralEditorEntity.ResumeBaseInfoEntity.class)
                .observe(this, new ResumeEditorObserver(this, tvName, tvSex,
                        resume,
                        tvAge,
                        tvHeight,
                        tvMarital,
                        tvDegree,
                        tvBirthday,
                        tvWorkExp,
                        tvIdCard,
                        tvNativePlace,
                        tvResidence,
                        btn));
        openBaseInfoEditor(entity);//open the editor
    }

    public void refreshBaseInfoViews(final TextView tvName,
                                     final TextView tvSex,
                                     ResumeDetailBean resume,
                                     final TextView tvAge,
                                     final TextView tvHeight,
                                     final TextView tvMarital,
                                     final TextView tvDegree,
                                     final TextView tvBirthday,
                                     final TextView tvWorkExp,
                                     final TextView tvIdCard,
                                     final TextView tvNativePlace,
                                     final TextView tvResidence,
                                     final View btn,
                                     GeneralEditorEntity.ResumeBaseInfoEntity baseInfo) {
        // Rewrites the base info card from an edited entity. Age is recomputed from the birthday
        // and shown with the unit suffix, or "--" when the birthday is empty.
        tvName.setText(baseInfo.getNickname());
        tvSex.setText(baseInfo.getSex());

        int age = 0;
        if (!StringUtils.isEmpty(baseInfo.getBirthday())) {
            age = BirthdayUtils.getAge(BirthdayUtils.parse(baseInfo.getBirthday()));
            tvAge.setText(String.format("%s \u5c81", age));
        } else {
            tvAge.setText("--");
        }

        // Height is shown as "<height> cm" for whatever value the entity holds; for example, 172
        // gives "172 cm".
        tvHeight.setText(String.format("%s cm", baseInfo.getHeight()));//height
        tvMarital.setText(AppUtils.getDictLabel(baseInfo.getMarriageString()));
        tvDegree.setText(baseInfo.getEduString());//education
        tvBirthday.setText(baseInfo.getBirthday());//birthday
        tvWorkExp.setText(baseInfo.getWorkexpString());//work experience

        //highlight the ID card number
        String idcard = baseInfo.getIdcard();

        // The ID card, native place and residence lines each highlight their value in gray inside
        // a labelled string. Native place and residence use the names stored on the entity rather
        // than new area lookups.
        tvIdCard.setText(HighlightUtils.highlight(String.format("\u8eab\u4efd\u8bc1\u53f7\uff1a%s", idcard),
                idcard,
                AppConfig.colorGray));

        tvNativePlace.setText(HighlightUtils.highlight(String.format("\u6237\u53e3\u6240\u5728:%s",
                baseInfo.getNativePlaceString()),
                baseInfo.getNativePlaceString(),
                AppConfig.colorGray));

        tvResidence.setText(HighlightUtils.highlight(String.format("\u73b0\u5c45\u4f4f\u5730\uff1a%s",
                baseInfo.getResidentString()),
                baseInfo.getResidentString(),
                AppConfig.colorGray));

        // The edit button is rebound, so the next edit opens the editor with this entity, the last
        // saved values.
        btn.findViewById(R.id.resume_editor_baseinfo_edit_btn).setOnClickListener((View v) -> {
            openBaseInfoEditor(baseInfo);
        });
    }

    /**
     * Opens the contact info editor.
     */
    public final void openLinkInfoEditor(GeneralEditorEntity.ResumeBaseInfoEntity entity) {
        // Puts the entity in a Bundle under serializableKey, that bundle under flagBundleKey, and
        // the string "update" under flagSerializableKey; the add buttons start editors without
        // these extras. Nothing happens when AppUtils.isActionAllowed returns false.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorLinkinfActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }
    }

    /**
     * Opens the base info editor.
     */
    public final void openBaseInfoEditor(GeneralEditorEntity.ResumeBaseInfoEntity entity) {
        // Same extras layout as openLinkInfoEditor, sent to the base info editor.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorBaseinfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }
    }

    /**
     * Opens the job intention editor.
     */
    public final void openJobIntentionEditor(GeneralEditorEntity.ResumeJobIntetionEntity entity) {
        // Same extras layout, sent to the job intention editor, which the add button also starts
        // but without extras.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorJobintetionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }
    }

    /**
     * Opens the education editor.
     *
     * @param entity education details
     */
    public final void openEducationEditor(GeneralEditorEntity.ResumeEducationEntity entity) {
        // Same extras layout, sent to the education editor.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorEducationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }
    }

    /**
     * Opens the work experience editor.
     *
     * @param entity work experience details
     */
    public final void openWorkExpEditor(GeneralEditorEntity.ResumeWorkExpEntity entity) {
        // Same extras layout, sent to the work experience editor.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorWorkexpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }

    }

    /**
     * Opens the skill editor.
     */
    public final void openSkillEditor(GeneralEditorEntity.ResumeSkillEntity entity) {
        // Same extras layout, sent to the skill editor.
        Context context = mContext;
        if (AppUtils.isActionAllowed(context)) {
            Intent intent = new Intent(context, ResumeEditorSkillActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKeys.serializableKey, entity);

            intent.putExtra(ExtraKeys.flagBundleKey, bundle);
            intent.putExtra(ExtraKeys.flagSerializableKey, "update");

            startActivity(intent);
        }
    }

    // Accessors used by the upload callback
    public static Context getContext(ResumeEditorActivity activity) {
        // Static accessor that returns the given activity's mContext, inherited from BaseActivity,
        // so code outside this class can read it.
        return activity.mContext;
    }
}
