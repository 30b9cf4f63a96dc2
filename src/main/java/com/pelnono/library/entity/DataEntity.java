/*
 * Holds one record of mixed app data in a single class with public fields and setters: a key with
 * a code, a welfare text, a salary range, a job invitation, a locally saved login or a recharge
 * package. Each nested builder collects its own fields, and its build() passes the builder to a
 * matching private constructor. That constructor copies only that subset, so every other field
 * stays null, 0 or 0.0. A static datatype tag is shared by all instances, and equals and toString
 * read only a few of the fields.
 */
package com.pelnono.library.entity;

import java.util.Objects;

/**
 * 基础集合组件
 */
public class DataEntity {

    /**
     * USEINfO:传递数据的时候用来区分是哪一层次的集合
     */
    public static String datatype;

    /**
     * Each builder fills key in its own way: Builder, WelfareBuilder, SalaryBuilder and
     * RechargeBuilder copy their key, InvitationBuilder uses the job name, and LoginLocalBuilder
     * joins account and nickname.
     */
    public String key;/**职位类型，薪资。福利待遇等都可以的key*/
    /**
     * Boxed, so it stays null unless Builder, SalaryBuilder or RechargeBuilder sets it;
     * RechargeBuilder passes an int, so a recharge entity holds 0 when money() was never called.
     */
    public Integer val;/**薪资区间(Code)*/
    public Integer max;/**最大薪资*/
    public Integer min;/**最小薪资*/
    /**
     * Shared slot: WelfareBuilder puts its text here and InvitationBuilder puts the job id here.
     */
    public String valString; /**推荐邀请邀请职位的jobid，或者福利待遇的描述*/
    public String linkman;/**邀请的联系人*/
    public String linktel;/**邀请的联系电话*/
    public String linkaddr; /**工作地址*/
    public String remark; /**备注*/
    public String paytype; /**充值支付的类型，与paytypecode成双存在*/
    /**
     * Primitive, so entities not built by RechargeBuilder read 0 here, as they do for duration
     * (0.0) and vipmonth.
     */
    public int paytypecode; /**充值支付类型的编码*/
    public double duration; /**套餐的期限*/
    public int vipmonth;/**VIP 月数*/
    public String DiscountContent; /**优惠内容*/
    /**
     * 推荐邀请的内容：
     *         invitjob, invitjobid, linkman, linktel, linkaddr, remark
     */

    public String account;
    /**
     * These four fields are filled only by LoginLocalBuilder; other builders leave them null.
     */
    public String nickname;
    public String password;
    public String signtype;

    /**
     * Copies only key and code; every other field keeps its default.
     */
    private DataEntity(Builder builder) {
        setKey(builder.key);
        setVal(builder.val);
    }

    /**
     * The welfare text goes into valString, so val stays null for this kind.
     */
    private DataEntity(WelfareBuilder builder) {
        setKey(builder.key);
        setValString(builder.val);
    }

    /**
     * Values are copied as given, so any of val, min and max is null if its builder setter was
     * skipped.
     */
    private DataEntity(SalaryBuilder builder) {
        setKey(builder.key);
        setVal(builder.val);
        setMin(builder.min);
        setMax(builder.max);
    }

    /**
     * Renames on the way in: jobname becomes key and jobid becomes valString.
     */
    private DataEntity(InvitationBuilder builder) {
        setKey(builder.invitjob);
        setValString(builder.invitjobid);
        setLinkman(builder.linkman);
        setLinktel(builder.linktel);
        setLinkaddr(builder.linkaddr);
        setRemark(builder.remark);
    }

    /**
     * The key is account, a tab and nickname, so username "u1" with nickname "nick" gives
     * "u1\tnick"; a missing part is formatted as the text "null".
     */
    private DataEntity(LoginLocalBuilder builder) {
        setKey(String.format("%s\t%s", builder.account, builder.nickname));
        setAccount(builder.account);
        setPassword(builder.password);
        setSigntype(builder.signtype);
        setNickname(builder.nickname);
    }

    /**
     * The int money is boxed into val, remark() feeds remark, and dicountContent() feeds
     * DiscountContent.
     */
    private DataEntity(RechargeBuilder builder) {
        setKey(builder.key);
        setVal(builder.val);
        setDuration(builder.duration);
        setRemark(builder.remarks);
        setPaytype(builder.paytype);
        setPaytypecode(builder.paytypecode);
        setVipmonth(builder.vipmonth);
        setDiscountContent(builder.discount);
    }

    /**
     * Static factory named like the nested class, so DataEntity.Builder().key(k).code(c).build()
     * yields an entity that holds only those two values.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static String getDatatype() {
        return datatype;
    }

    /**
     * Writes the one static field shared by every instance, so the last call changes the tag seen
     * through all entities.
     */
    public static void setDatatype(String type) {
        DataEntity.datatype = type;
    }

    /**
     * Compares only key, valString, val, max and min, using null-safe Objects.equals per field, so
     * two salary entities with equal range values match even when their remarks differ. A null
     * argument throws NullPointerException at the first getter call.
     */
    public boolean equals(DataEntity dataEntity) {  //传入参数为DataEntity类型
        return Objects.equals(dataEntity.getKey(), this.key)
                && Objects.equals(dataEntity.getValString(), this.valString)
                && Objects.equals(dataEntity.getVal(), this.val)
                && Objects.equals(dataEntity.getMax(), this.max)
                && Objects.equals(dataEntity.getMin(), this.min);  //判断true or false
    }

    public String getAccount() {
        return account;
    }

    public String getDiscountContent() {
        return DiscountContent;
    }

    public double getDuration() {
        return duration;
    }

    public String getKey() {
        return key;
    }

    public String getLinkaddr() {
        return linkaddr;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinktel() {
        return linktel;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPaytype() {
        return paytype;
    }

    public int getPaytypecode() {
        return paytypecode;
    }

    public String getRemark() {
        return remark;
    }

    public String getSigntype() {
        return signtype;
    }

    public Integer getVal() {
        return val;
    }

    public String getValString() {
        return valString;
    }

    public int getVipmonth() {
        return vipmonth;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDiscountContent(String discount) {
        this.DiscountContent = discount;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLinkaddr(String linkaddr) {
        this.linkaddr = linkaddr;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinktel(String linktel) {
        this.linktel = linktel;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setPaytypecode(int paytypecode) {
        this.paytypecode = paytypecode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public void setVal(Integer val) {
        this.val = val;
    }

    public void setValString(String valString) {
        this.valString = valString;
    }

    public void setVipmonth(int vipmonth) {
        this.vipmonth = vipmonth;
    }

    @Override
    public String toString() {
        // Formats the shared static datatype, not this instance's key, so every entity prints the
        // same text until setDatatype changes it.
        return String.format("DataEntity{key=%s}", getDatatype());
    }

    /**
     * Collects a key and an integer code for the plain key/code entity; it is also reachable
     * through the static DataEntity.Builder() method.
     */
    public static class Builder {
        public String key;
        public Integer val;

        public Builder() {

        }

        /**
         * Each call builds a new entity from the builder's current values, so later setter calls
         * on the builder do not change entities already built.
         */
        public DataEntity build() {

            return new DataEntity(this);
        }

        public Builder code(Integer val) {
            this.val = val;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }
    }

    /**
     * Builds a key plus text entity; valstring() fills valString, not val.
     */
    public static class WelfareBuilder {
        public String key;
        public String val;

        public WelfareBuilder() {

        }

        public DataEntity build() {
            return new DataEntity(this);
        }

        public WelfareBuilder key(String key) {
            this.key = key;
            return this;
        }

        public WelfareBuilder valstring(String val) {
            this.val = val;
            return this;
        }
    }

    /**
     * Builds a salary entity from a range code and optional minimum and maximum amounts.
     */
    public static class SalaryBuilder {
        public String key;
        public Integer val;
        public Integer max;
        public Integer min;

        public SalaryBuilder() {

        }

        public DataEntity build() {
            return new DataEntity(this);
        }

        public SalaryBuilder key(String key) {
            this.key = key;
            return this;
        }

        public SalaryBuilder maxsal(Integer max) {
            this.max = max;
            return this;
        }

        public SalaryBuilder minsal(Integer min) {
            this.min = min;
            return this;
        }

        public SalaryBuilder val(Integer val) {
            this.val = val;
            return this;
        }
    }

    /**
     * Builds a job invitation; each field here ends up in the entity field of the same name,
     * except invitjob and invitjobid, which go to key and valString.
     */
    public static class InvitationBuilder {

        public String invitjob;
        public String invitjobid;
        public String linkman;
        public String linktel;
        public String linkaddr;
        public String remark;

        public InvitationBuilder() {

        }

        /**
         * Sets the work address that ends up in linkaddr.
         */
        public InvitationBuilder address(String linkaddr) {
            this.linkaddr = linkaddr;
            return this;
        }

        public DataEntity build() {
            return new DataEntity(this);
        }

        public InvitationBuilder jobid(String invitjobid) {
            this.invitjobid = invitjobid;
            return this;
        }

        public InvitationBuilder jobname(String invitjob) {
            this.invitjob = invitjob;
            return this;
        }

        public InvitationBuilder linkman(String linkman) {
            this.linkman = linkman;
            return this;
        }

        public InvitationBuilder linktelephone(String linktel) {
            this.linktel = linktel;
            return this;
        }

        public InvitationBuilder remark(String remark) {
            this.remark = remark;
            return this;
        }
    }

    /**
     * 用来保存本地登录的用户的账户信息，key由账户和昵称组成
     */
    public static class LoginLocalBuilder {

        /**
         * All four values are copied as given into the entity's account, password, signtype and
         * nickname fields.
         */
        public String account;
        public String password;
        public String signtype;
        public String nickname;

        public LoginLocalBuilder() {

        }

        public DataEntity build() {
            return new DataEntity(this);
        }

        public LoginLocalBuilder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public LoginLocalBuilder password(String password) {
            this.password = password;
            return this;
        }

        public LoginLocalBuilder signtype(String signtype) {
            this.signtype = signtype;
            return this;
        }

        /**
         * Named username but stored as account, which also forms the first half of the key.
         */
        public LoginLocalBuilder username(String account) {
            this.account = account;
            return this;
        }
    }

    /**
     * Builds a recharge package; its primitive fields default to 0 or 0.0, so a package built
     * without money(), duration() or vipmonth() carries zeros rather than nulls.
     */
    public static class RechargeBuilder {

        public int val;/**套餐的金额*/
        public double duration;/**套餐的期限*/
        public String key;
        public String remarks;/**备注，就是服务的描述*/
        public String paytype;/**支付类型*/
        /**
         * Paired with paytype; both are copied across unchanged and are not checked against each
         * other.
         */
        public int paytypecode;/**支付类型的编码*/
        public String discount;/**优惠内容*/
        public int vipmonth;/**VIP 月数*/

        public RechargeBuilder() {

        }

        public DataEntity build() {

            return new DataEntity(this);
        }

        /**
         * Stored as discount here and copied into DiscountContent by the recharge constructor.
         */
        public RechargeBuilder dicountContent(String discount) {
            this.discount = discount;
            return this;
        }

        public RechargeBuilder duration(double duration) {
            this.duration = duration;
            return this;
        }

        public RechargeBuilder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * Stored in val, the same field that holds the code for the other key/code entities.
         */
        public RechargeBuilder money(int val) {
            this.val = val;
            return this;
        }

        public RechargeBuilder paytype(String paytype) {
            this.paytype = paytype;
            return this;
        }

        public RechargeBuilder paytypecode(int code) {
            this.paytypecode = code;
            return this;
        }

        public RechargeBuilder remark(String remarks) {
            this.remarks = remarks;
            return this;
        }

        /**
         * Copied straight into the entity's vipmonth; no link to duration is enforced.
         */
        public RechargeBuilder vipmonth(int vipmonth) {
            this.vipmonth = vipmonth;
            return this;
        }
    }

}
