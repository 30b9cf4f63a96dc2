/*
 * Builds the fixed choice lists of a recruitment app as lists of DataEntity, each row pairing a
 * display label (key) with an identifier. Most lists use an integer code, salary bands use a val
 * with minsal and maxsal bounds, welfare items use a one-letter valString, and ad and membership
 * packages carry price and duration fields. Nine list methods take an isFilter flag that puts an
 * extra first row meaning "no restriction" before the regular rows, so one list serves both entry
 * forms and search filters. Each list method allocates a fresh ArrayList, so callers may change a
 * result without affecting later calls. Three lookup helpers work over any such list: two match a
 * string of letters against each row's valString, and one maps a number back to a label.
 */
package app.network.util;

import com.pelnono.library.entity.DataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so no state is shared between calls and they may be
 * made in any order.
 */
public class OptionLists {

    /**
     * Without the filter row, codes run 1 to 9 in list order. With it, code 0 comes first, so for
     * this list a row's index equals its code only when isFilter is true (index 4 is then code 4).
     */
    public static List<DataEntity> educationOptions(boolean isFilter) {
        List<DataEntity> entities = new ArrayList<>();
        // The no-restriction row takes code 0, which no regular education row uses, so it can
        // never be mistaken for a real level.
        if (isFilter) {
            entities.add(new DataEntity.Builder().code(Integer.valueOf(0)).key("不限").build());
        }
        // The regular levels keep codes 1 to 9 whatever isFilter is, so a stored code names the
        // same row in the form list and in the filter list.
        entities.add(new DataEntity.Builder().code(Integer.valueOf(1)).key("高中").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(2)).key("中专").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(3)).key("大专").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(4)).key("本科").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(5)).key("硕士").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(6)).key("博士").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(7)).key("其他").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(8)).key("全日制大专").build());
        entities.add(new DataEntity.Builder().code(Integer.valueOf(9)).key("全日制本科").build());
        return entities;
    }

    /**
     * A band is identified by val, not by its list position. With isFilter true the list starts at
     * val -1, so index 1 holds val 0 and index i holds val i-1. Without the flag, index i holds
     * val i.
     */
    public static List<DataEntity> salaryOptions(boolean isFilter) {
        List<DataEntity> entities = new ArrayList<>();
        // These three locals are reused for every row, and each is reassigned before its build
        // call, so a row never inherits bounds from the row before it.
        Integer val;
        Integer minsal;
        Integer maxsal;
        if (isFilter) {
            // -1 keeps the no-restriction row apart from the negotiable row at 0. The bounds
            // MIN_VALUE to MAX_VALUE span every int, so any salary lies inside them.
            val = -1;
            minsal = Integer.MIN_VALUE;
            maxsal = Integer.MAX_VALUE;

            entities.add(new DataEntity.SalaryBuilder().key("不限").val(val).minsal(minsal).maxsal(maxsal).build());
        }
        // The negotiable row has both bounds at 0, and 0 is also the lower bound of the under-1k
        // band. Bounds alone therefore cannot tell these two rows apart; only val can.
        val = 0;
        minsal = 0;
        maxsal = 0;
        entities.add(new DataEntity.SalaryBuilder().key("面议").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 1;
        minsal = 0;
        maxsal = 1000;
        entities.add(new DataEntity.SalaryBuilder().key("1k以下").val(val).minsal(minsal).maxsal(maxsal).build());

        // Each of these bands stops one short of the next band's start (1000 to 1999, then 2000 to
        // 2999). With inclusive bounds, a whole salary such as 1999 or 2000 falls in only one of
        // the two bands.
        val = 2;
        minsal = 1000;
        maxsal = 1999;
        entities.add(new DataEntity.SalaryBuilder().key("1k - 2k/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 3;
        minsal = 2000;
        maxsal = 2999;
        entities.add(new DataEntity.SalaryBuilder().key("2k - 3k/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 4;
        minsal = 3000;
        maxsal = 4499;
        entities.add(new DataEntity.SalaryBuilder().key("3k - 4.5k/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 5;
        minsal = 4500;
        maxsal = 5999;
        entities.add(new DataEntity.SalaryBuilder().key("4.5k - 6k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 6;
        minsal = 6000;
        maxsal = 7999;
        entities.add(new DataEntity.SalaryBuilder().key("6k - 8k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 7;
        minsal = 8000;
        maxsal = 9999;
        entities.add(new DataEntity.SalaryBuilder().key("8k - 10K元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 8;
        minsal = 7001;
        maxsal = 8000;
        entities.add(new DataEntity.SalaryBuilder().key("7k - 8k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 9;
        minsal = 10000;
        maxsal = 14999;
        entities.add(new DataEntity.SalaryBuilder().key("10k - 15k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 10;
        minsal = 15000;
        maxsal = 19999;
        entities.add(new DataEntity.SalaryBuilder().key("15k - 20k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 11;
        minsal = 20000;
        maxsal = 29999;
        entities.add(new DataEntity.SalaryBuilder().key("20k - 30k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        val = 12;
        minsal = 30000;
        maxsal = 49999;
        entities.add(new DataEntity.SalaryBuilder().key("30k - 50k元/月").val(val).minsal(minsal).maxsal(maxsal).build());

        // This row and the two after it use Integer.MAX_VALUE as an open upper bound, so any
        // salary at or above minsal lies inside.
        val = 13;
        minsal = 50000;
        maxsal = Integer.MAX_VALUE;
        entities.add(new DataEntity.SalaryBuilder().key("50k及以上").val(val).minsal(minsal).maxsal(maxsal).build());


        // The rows at val 14 and val 15 are open-ended minimums that overlap the fixed bands. A
        // salary of 3500 lies in val 4's band (3000 to 4499), and also in val 14 (from 2000) and
        // val 15 (from 3000).
        val = 14;
        minsal = 2000;
        maxsal = Integer.MAX_VALUE;
        entities.add(new DataEntity.SalaryBuilder().key("2k及以上").val(val).minsal(minsal).maxsal(maxsal).build());


        val = 15;
        minsal = 3000;
        maxsal = Integer.MAX_VALUE;
        entities.add(new DataEntity.SalaryBuilder().key("3k及以上").val(val).minsal(minsal).maxsal(maxsal).build());
        // With isFilter true the list has 17 rows, vals -1 to 15. Without it, the list has 16
        // rows, vals 0 to 15.
        return entities;
    }

    /**
     * Codes 1 and 2 stay fixed whether or not the code-0 no-restriction row comes first.
     */
    public static List<DataEntity> genderOptions(boolean isFilter) {

        List<DataEntity> genders = new ArrayList<>();
        if (isFilter) {
            genders.add(DataEntity.Builder().key("不限").code(Integer.valueOf(0)).build());
        }
        genders.add(DataEntity.Builder().key("男").code(Integer.valueOf(1)).build());
        genders.add(DataEntity.Builder().key("女").code(Integer.valueOf(2)).build());

        return genders;
    }

    /**
     * Codes 1 to 12 follow list order, but a code is only an ordinal, not a number of years. For
     * example, code 5 is the five-year row and code 6 the eight-year row. The later labels are
     * year ranges.
     */
    public static List<DataEntity> workExperienceOptions(boolean isFilter) {
        List<DataEntity> workexps = new ArrayList<>();
        if (isFilter) {
            // As in the other flag-taking lists, the no-restriction row takes code 0, and the
            // regular rows start at 1.
            workexps.add(DataEntity.Builder().code(Integer.valueOf(0)).key("不限").build());
        }

        workexps.add(DataEntity.Builder().code(Integer.valueOf(1)).key("应届生").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(2)).key("1年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(3)).key("2年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(4)).key("3年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(5)).key("5年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(6)).key("8年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(7)).key("10年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(8)).key("10-15年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(9)).key("16-20年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(10)).key("21-25年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(11)).key("25-30年").build());
        workexps.add(DataEntity.Builder().code(Integer.valueOf(12)).key("30年以上").build());

        return workexps;
    }

    /**
     * Codes 1 to 9 follow list order. The first two labels are age ranges and the rest are upper
     * limits (under 30, under 35 and so on up to under 60), so one age can fit several rows.
     */
    public static List<DataEntity> ageOptions(boolean isFilter) {
        List<DataEntity> ages = new ArrayList<>();
        if (isFilter) {
            ages.add(new DataEntity.Builder().key("不限").code(Integer.valueOf(0)).build());
        }

        ages.add(new DataEntity.Builder().key("18-25岁").code(Integer.valueOf(1)).build());
        ages.add(new DataEntity.Builder().key("25-30岁").code(Integer.valueOf(2)).build());
        ages.add(new DataEntity.Builder().key("30岁以下").code(Integer.valueOf(3)).build());
        ages.add(new DataEntity.Builder().key("35岁以下").code(Integer.valueOf(4)).build());
        ages.add(new DataEntity.Builder().key("40岁以下").code(Integer.valueOf(5)).build());
        ages.add(new DataEntity.Builder().key("45岁以下").code(Integer.valueOf(6)).build());
        ages.add(new DataEntity.Builder().key("50岁以下").code(Integer.valueOf(7)).build());
        ages.add(new DataEntity.Builder().key("55岁以下").code(Integer.valueOf(8)).build());
        ages.add(new DataEntity.Builder().key("60岁以下").code(Integer.valueOf(9)).build());
        return ages;

    }

    /**
     * Codes 1 to 3 are unmarried, married and divorced, with 0 left for the optional
     * no-restriction row.
     */
    public static List<DataEntity> maritalStatusOptions(boolean isFilter) {
        List<DataEntity> mars = new ArrayList<>();
        if (isFilter) {
            mars.add(new DataEntity.Builder().key("不限").code(Integer.valueOf(0)).build());
        }

        mars.add(new DataEntity.Builder().key("未婚").code(Integer.valueOf(1)).build());
        mars.add(new DataEntity.Builder().key("已婚").code(Integer.valueOf(2)).build());
        mars.add(new DataEntity.Builder().key("离异").code(Integer.valueOf(3)).build());

        return mars;

    }

    /**
     * Codes rise with proficiency, from basic at 1 to expert at 4, so the code order follows the
     * skill order.
     */
    public static List<DataEntity> skillLevelOptions(boolean isFilter) {
        List<DataEntity> sks = new ArrayList<>();
        if (isFilter) {
            sks.add(new DataEntity.Builder().key("不限").code(Integer.valueOf(0)).build());
        }

        sks.add(new DataEntity.Builder().key("一般").code(Integer.valueOf(1)).build());
        sks.add(new DataEntity.Builder().key("良好").code(Integer.valueOf(2)).build());
        sks.add(new DataEntity.Builder().key("熟练").code(Integer.valueOf(3)).build());
        sks.add(new DataEntity.Builder().key("精通").code(Integer.valueOf(4)).build());

        return sks;

    }

    /**
     * Codes 1 to 3 are full-time, part-time and internship.
     */
    public static List<DataEntity> jobTypeOptions(boolean isFilter) {
        List<DataEntity> jobTypes = new ArrayList<>();
        if (isFilter) {
            jobTypes.add(new DataEntity.Builder().key("不限").code(Integer.valueOf(0)).build());
        }

        jobTypes.add(new DataEntity.Builder().key("全职").code(Integer.valueOf(1)).build());
        jobTypes.add(new DataEntity.Builder().key("兼职").code(Integer.valueOf(2)).build());
        jobTypes.add(new DataEntity.Builder().key("实习").code(Integer.valueOf(3)).build());

        return jobTypes;

    }


    /**
     * Each row is identified by a one-letter valString, a through o, instead of a numeric code. A
     * selection of welfare items can therefore be held as one string of letters, which
     * joinMatchingKeys and filterMatchingEntities match back to rows.
     */
    public static List<DataEntity> welfareOptions(boolean isfilter) {
        List<DataEntity> welfares = new ArrayList<>();
        if (isfilter) {
            // The no-restriction row's valString is every letter a to o in order. The helpers'
            // substring test selects it only when the searched string contains that whole run, for
            // example abcdefghijklmno itself. A string like ace selects the a, c and e rows but
            // not this one.
            welfares.add(new DataEntity.WelfareBuilder().valstring("abcdefghijklmno").key("不限").build());
        }
        // Every welfare row uses a distinct single letter, so no row's code contains another's.
        // The substring test therefore picks exactly the rows whose letters appear in the searched
        // string.
        welfares.add(new DataEntity.WelfareBuilder().valstring("a").key("保险").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("b").key("住房公积金").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("c").key("包吃").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("d").key("包住").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("e").key("周末双休").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("f").key("带薪假期").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("g").key("交通补助").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("h").key("年底双薪").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("i").key("绩效奖金").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("j").key("单休").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("k").key("员工旅游").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("l").key("年底奖金").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("m").key("生活补贴").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("n").key("话费补贴").build());
        welfares.add(new DataEntity.WelfareBuilder().valstring("o").key("单双休").build());

        return welfares;

    }

    /**
     * Takes no filter flag. Codes start at 1 and skip 14 (13 is followed by 15), so a code never
     * equals its list position, and lookups must compare codes rather than index the list.
     */
    public static List<DataEntity> jobCategoryOptions() {
        List<DataEntity> jobCates = new ArrayList<>();
        // Codes 1 to 8 cover the first group. The groups that follow continue the numbering rather
        // than restarting it.
        jobCates.add(new DataEntity.Builder().key("销售管理").code(Integer.valueOf(1)).build());
        jobCates.add(new DataEntity.Builder().key("销售人员").code(Integer.valueOf(2)).build());
        jobCates.add(new DataEntity.Builder().key("商务及销售行政").code(Integer.valueOf(3)).build());
        jobCates.add(new DataEntity.Builder().key("客服及技术支持").code(Integer.valueOf(4)).build());
        jobCates.add(new DataEntity.Builder().key("市场/营销").code(Integer.valueOf(5)).build());
        jobCates.add(new DataEntity.Builder().key("经营管理").code(Integer.valueOf(6)).build());
        jobCates.add(new DataEntity.Builder().key("行政/后勤").code(Integer.valueOf(7)).build());
        jobCates.add(new DataEntity.Builder().key("人力资源").code(Integer.valueOf(8)).build());

        // IT类别
        jobCates.add(new DataEntity.Builder().key("计算机硬件").code(Integer.valueOf(9)).build());
        jobCates.add(new DataEntity.Builder().key("计算机软件").code(Integer.valueOf(10)).build());
        jobCates.add(new DataEntity.Builder().key("互联网开发及应用").code(Integer.valueOf(11)).build());
        jobCates.add(new DataEntity.Builder().key("IT-管理").code(Integer.valueOf(12)).build());
        jobCates.add(new DataEntity.Builder().key("IT-品管、技术支持及其它").code(Integer.valueOf(13)).build());

        // 工程类别
        jobCates.add(new DataEntity.Builder().key("电子/电器/半导体/仪器仪表").code(Integer.valueOf(15)).build());
        jobCates.add(new DataEntity.Builder().key("能源/矿产/地质勘查").code(Integer.valueOf(16)).build());
        jobCates.add(new DataEntity.Builder().key("机械/工程").code(Integer.valueOf(17)).build());
        jobCates.add(new DataEntity.Builder().key("生产/营运/加工/制造").code(Integer.valueOf(18)).build());
        jobCates.add(new DataEntity.Builder().key("建筑工程/安防工程").code(Integer.valueOf(19)).build());
        jobCates.add(new DataEntity.Builder().key("质量/安全管理/安检").code(Integer.valueOf(20)).build());
        jobCates.add(new DataEntity.Builder().key("技工").code(Integer.valueOf(21)).build());
        jobCates.add(new DataEntity.Builder().key("生物/化工/制药/医疗器械").code(Integer.valueOf(22)).build());

        // 其它类型
        jobCates.add(new DataEntity.Builder().key("房地产").code(Integer.valueOf(23)).build());
        jobCates.add(new DataEntity.Builder().key("物业管理").code(Integer.valueOf(24)).build());
        jobCates.add(new DataEntity.Builder().key("物流/仓储/交通").code(Integer.valueOf(25)).build());
        jobCates.add(new DataEntity.Builder().key("贸易").code(Integer.valueOf(26)).build());
        jobCates.add(new DataEntity.Builder().key("采购").code(Integer.valueOf(27)).build());
        jobCates.add(new DataEntity.Builder().key("财务/审计/统计/税务").code(Integer.valueOf(28)).build());
        jobCates.add(new DataEntity.Builder().key("银行/证券/金融/投资").code(Integer.valueOf(29)).build());
        jobCates.add(new DataEntity.Builder().key("保险").code(Integer.valueOf(30)).build());
        jobCates.add(new DataEntity.Builder().key("广告/ 公关/媒介").code(Integer.valueOf(31)).build());
        jobCates.add(new DataEntity.Builder().key("媒体/出版/影视/印刷").code(Integer.valueOf(32)).build());
        jobCates.add(new DataEntity.Builder().key("设计/艺术").code(Integer.valueOf(33)).build());
        jobCates.add(new DataEntity.Builder().key("服装设计/制作").code(Integer.valueOf(34)).build());
        jobCates.add(new DataEntity.Builder().key("教育/培训").code(Integer.valueOf(35)).build());
        jobCates.add(new DataEntity.Builder().key("咨询/顾问").code(Integer.valueOf(36)).build());
        jobCates.add(new DataEntity.Builder().key("律师/法务").code(Integer.valueOf(37)).build());
        jobCates.add(new DataEntity.Builder().key("翻译").code(Integer.valueOf(38)).build());
        jobCates.add(new DataEntity.Builder().key("医疗/护理/保健").code(Integer.valueOf(39)).build());
        jobCates.add(new DataEntity.Builder().key("美容/健身").code(Integer.valueOf(40)).build());
        jobCates.add(new DataEntity.Builder().key("餐饮/娱乐/酒店/旅游").code(Integer.valueOf(41)).build());
        jobCates.add(new DataEntity.Builder().key("零售业/百货/连锁").code(Integer.valueOf(42)).build());
        jobCates.add(new DataEntity.Builder().key("交通运输服务").code(Integer.valueOf(43)).build());
        jobCates.add(new DataEntity.Builder().key("家政/保安/其他服务").code(Integer.valueOf(44)).build());
        jobCates.add(new DataEntity.Builder().key("促销/派送/礼仪").code(Integer.valueOf(45)).build());
        jobCates.add(new DataEntity.Builder().key("实习生/培训生").code(Integer.valueOf(46)).build());
        jobCates.add(new DataEntity.Builder().key("电信/通信").code(Integer.valueOf(47)).build());
        jobCates.add(new DataEntity.Builder().key("文化艺术").code(Integer.valueOf(48)).build());
        return jobCates;
    }

    /**
     * Codes 0 to 2 equal list positions, because no filter row can come before them here.
     */
    public static List<DataEntity> auditStatusOptions() {
        List<DataEntity> jobCates = new ArrayList<>();
        jobCates.add(DataEntity.Builder().code(Integer.valueOf(0)).key("待审核").build());
        jobCates.add(DataEntity.Builder().code(Integer.valueOf(1)).key("已审核").build());
        jobCates.add(DataEntity.Builder().code(Integer.valueOf(2)).key("已过期").build());
        return jobCates;
    }

    /**
     * Each package sets a paytype name, a key label, a money price, a remark with the period
     * wording and a duration. Each duration is a double built from day, hour, minute and second
     * factors.
     */
    public static List<DataEntity> adPackageOptions() {
        List<DataEntity> pkgs = new ArrayList<>();
        // 30 * 24 * 60 * 60 is evaluated in int as 2,592,000, the number of seconds in 30 days.
        // That product is then multiplied by the trailing double, so this entry's duration is
        // 2,592,000.0. The int product stays far below the int limit.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("半年首页小广告")
                .key("人才网首页小广告")
                .money(1500)
                .remark("半年")
                .duration(30 * 24 * 60 * 60 * 1.0)
                .build());
        // This package has the same key as the previous one, so key alone does not identify a
        // package; paytype and money differ.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("一年首页小广告")
                .key("人才网首页小广告")
                .money(3000)
                .remark("一年")
                .duration(30 * 24 * 60 * 60 * 3.0)
                .build());
        // 24 * 60 * 60 * 1.0 is 86,400.0, the seconds in one day. Every one-day package below uses
        // the same value.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("一天开屏广告")
                .key("人才网首开屏广告")
                .money(500)
                .remark("一天")
                .duration(24 * 60 * 60 * 1.0)
                .build());

        pkgs.add(new DataEntity.RechargeBuilder().paytype("一天多页翻广告")
                .key("人才网多页翻广告")
                .money(400)
                .remark("一天")
                .duration(24 * 60 * 60 * 1.0)
                .build());

        // The one-day banner packages differ only in paytype, key label and money, and their
        // prices fall by 100 per row, from 300 down to 100.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("一天横幅A2广告")
                .key("人才网首页A2横幅广告")
                .money(300)
                .remark("一天")
                .duration(24 * 60 * 60 * 1.0)
                .build());
        pkgs.add(new DataEntity.RechargeBuilder().paytype("一天横幅A1广告")
                .key("人才网首页A3横幅广告")
                .money(200)
                .remark("一天")
                .duration(24 * 60 * 60 * 1.0)
                .build());
        pkgs.add(new DataEntity.RechargeBuilder().paytype("一天横幅A4广告")
                .key("人才网首页A4横幅广告")
                .money(100)
                .remark("一天")
                .duration(24 * 60 * 60 * 1.0)
                .build());

        return pkgs;
    }

    /**
     * Codes run 492 to 500 and neither start at 0 nor at 1, so they must be passed on exactly as
     * given. The list has no filter row.
     */
    public static List<DataEntity> regionOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("吉首").code(Integer.valueOf(492)).build());
        entities.add(new DataEntity.Builder().key("凤凰").code(Integer.valueOf(493)).build());
        entities.add(new DataEntity.Builder().key("泸溪").code(Integer.valueOf(494)).build());
        entities.add(new DataEntity.Builder().key("古丈").code(Integer.valueOf(495)).build());
        entities.add(new DataEntity.Builder().key("花垣").code(Integer.valueOf(496)).build());
        entities.add(new DataEntity.Builder().key("保靖").code(Integer.valueOf(497)).build());
        entities.add(new DataEntity.Builder().key("永顺").code(Integer.valueOf(498)).build());
        entities.add(new DataEntity.Builder().key("龙山").code(Integer.valueOf(499)).build());
        entities.add(new DataEntity.Builder().key("经开区").code(Integer.valueOf(500)).build());
        return entities;
    }


    /**
     * Codes run 15 to 49 in list order with no gaps. They overlap numerically with
     * jobCategoryOptions codes (15 to 48 there), so a code only means something together with the
     * list it came from.
     */
    public static List<DataEntity> industryOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("互联网/电子商务").code(Integer.valueOf(15)).build());
        entities.add(new DataEntity.Builder().key("计算机业（软件、数据库 、系统集成）").code(Integer.valueOf(16)).build());
        entities.add(new DataEntity.Builder().key("计算机业（硬件、网络设备）").code(Integer.valueOf(17)).build());
        entities.add(new DataEntity.Builder().key("电子、微电子技术").code(Integer.valueOf(18)).build());
        entities.add(new DataEntity.Builder().key("通讯、电信业").code(Integer.valueOf(19)).build());
        entities.add(new DataEntity.Builder().key("家电业").code(Integer.valueOf(20)).build());
        entities.add(new DataEntity.Builder().key("批发零售（百货、超市、专卖店）").code(Integer.valueOf(21)).build());
        entities.add(new DataEntity.Builder().key("贸易、商务、进出口").code(Integer.valueOf(22)).build());
        entities.add(new DataEntity.Builder().key("电气").code(Integer.valueOf(23)).build());
        entities.add(new DataEntity.Builder().key("电力、能源、矿产业").code(Integer.valueOf(24)).build());
        entities.add(new DataEntity.Builder().key("石油、化工业").code(Integer.valueOf(25)).build());
        entities.add(new DataEntity.Builder().key("生物工程、制药、环保").code(Integer.valueOf(26)).build());
        entities.add(new DataEntity.Builder().key("机械制造、机电设备、重工业").code(Integer.valueOf(27)).build());
        entities.add(new DataEntity.Builder().key("汽车、摩托车").code(Integer.valueOf(28)).build());
        entities.add(new DataEntity.Builder().key("仪器仪表、电工设备").code(Integer.valueOf(29)).build());
        entities.add(new DataEntity.Builder().key("广告、公关、设计").code(Integer.valueOf(30)).build());
        entities.add(new DataEntity.Builder().key("媒体、影视制作、新闻出版").code(Integer.valueOf(31)).build());
        entities.add(new DataEntity.Builder().key("艺术、文化传播").code(Integer.valueOf(32)).build());
        entities.add(new DataEntity.Builder().key("快速消费品（食品、饮料、粮油、化妆品、烟酒）").code(Integer.valueOf(33)).build());
        entities.add(new DataEntity.Builder().key("纺织品业（服饰、鞋类、家纺用品、皮具）").code(Integer.valueOf(34)).build());
        entities.add(new DataEntity.Builder().key("咨询业（顾问、会计、审计、法律）").code(Integer.valueOf(35)).build());
        entities.add(new DataEntity.Builder().key("金融业（投资、保险、证券、银行、基金）").code(Integer.valueOf(36)).build());
        entities.add(new DataEntity.Builder().key("建筑、房产、物业管理、装潢").code(Integer.valueOf(37)).build());
        entities.add(new DataEntity.Builder().key("餐饮、娱乐、酒店").code(Integer.valueOf(38)).build());
        entities.add(new DataEntity.Builder().key("运输、物流、快递").code(Integer.valueOf(39)).build());
        entities.add(new DataEntity.Builder().key("旅游业").code(Integer.valueOf(40)).build());
        entities.add(new DataEntity.Builder().key("办公设备、文化体育休闲用品、家居用品").code(Integer.valueOf(41)).build());
        entities.add(new DataEntity.Builder().key("印刷、包装、造纸").code(Integer.valueOf(42)).build());
        entities.add(new DataEntity.Builder().key("生产、制造、加工").code(Integer.valueOf(43)).build());
        entities.add(new DataEntity.Builder().key("教育、培训、科研院所").code(Integer.valueOf(44)).build());
        entities.add(new DataEntity.Builder().key("医疗、保健、卫生服务").code(Integer.valueOf(45)).build());
        entities.add(new DataEntity.Builder().key("人才交流、中介").code(Integer.valueOf(46)).build());
        entities.add(new DataEntity.Builder().key("协会社团、政府公用事业、社区服务").code(Integer.valueOf(47)).build());
        entities.add(new DataEntity.Builder().key("农、林、牧、副、渔业").code(Integer.valueOf(48)).build());
        entities.add(new DataEntity.Builder().key("其他").code(Integer.valueOf(49)).build());
        return entities;
    }

    /**
     * Codes 1 to 14 run in list order, then the last row jumps to 62. The largest code therefore
     * does not equal the row count of 15.
     */
    public static List<DataEntity> companyTypeOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("国有企业").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("外资企业").code(Integer.valueOf(2)).build());
        entities.add(new DataEntity.Builder().key("合资企业").code(Integer.valueOf(3)).build());
        entities.add(new DataEntity.Builder().key("私营企业").code(Integer.valueOf(4)).build());
        entities.add(new DataEntity.Builder().key("民营企业").code(Integer.valueOf(5)).build());
        entities.add(new DataEntity.Builder().key("股份制企业").code(Integer.valueOf(6)).build());
        entities.add(new DataEntity.Builder().key("集体企业").code(Integer.valueOf(7)).build());
        entities.add(new DataEntity.Builder().key("集体事业").code(Integer.valueOf(8)).build());
        entities.add(new DataEntity.Builder().key("乡镇企业").code(Integer.valueOf(9)).build());
        entities.add(new DataEntity.Builder().key("行政机关").code(Integer.valueOf(10)).build());
        entities.add(new DataEntity.Builder().key("社会团体").code(Integer.valueOf(11)).build());
        entities.add(new DataEntity.Builder().key("事业单位").code(Integer.valueOf(12)).build());
        entities.add(new DataEntity.Builder().key("跨国企业").code(Integer.valueOf(13)).build());
        entities.add(new DataEntity.Builder().key("其他").code(Integer.valueOf(14)).build());
        entities.add(new DataEntity.Builder().key("个体工商户").code(Integer.valueOf(62)).build());
        return entities;
    }

    /**
     * Codes start at 0 here, so each code equals its list position, 0 to 6.
     */
    public static List<DataEntity> companySizeOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("10人以下").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("10-50人").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("50-200人").code(Integer.valueOf(2)).build());
        entities.add(new DataEntity.Builder().key("200-500人").code(Integer.valueOf(3)).build());
        entities.add(new DataEntity.Builder().key("500-1000人").code(Integer.valueOf(4)).build());
        entities.add(new DataEntity.Builder().key("1000-5000人").code(Integer.valueOf(5)).build());
        entities.add(new DataEntity.Builder().key("5000人以上").code(Integer.valueOf(6)).build());
        return entities;
    }

    /**
     * @param str      用于匹配各项valString的字符串
     * @param searchIn 当前List
     * @return 匹配项的key以","连接成的字符串
     */
    public static String joinMatchingKeys(String str, List<DataEntity> searchIn) {
        // str包含其valString的项，取其key并以","连接
        String ret = "";
        // Walks searchIn in list order, so keys come out in list order whatever the order of
        // letters in str. With the welfare list and str ca, the result is the a row's key, a
        // comma, then the c row's key.
        for (DataEntity item : searchIn) {
            // String.contains is a substring test. str must not be null, and each row's valString
            // must be non-null, since contains throws NullPointerException on null. Welfare rows
            // all set a valString, so that list meets this.
            if (str.contains(item.getValString())) {
                // The first match is stored bare, and later ones are appended after a comma, so
                // the result has no leading or trailing comma. With no match, or an empty
                // searchIn, the empty string is returned.
                if (ret.equals("")) {
                    ret = item.getKey();
                } else {
                    // For three matching keys x, y and z, ret builds up as x, then x,y, then
                    // x,y,z.
                    ret = String.format("%s,%s", ret, item.getKey());
                }
            }
        }
        return ret;
    }

    /**
     * Codes 0 to 2 run from public through semi-public to hidden, and match list positions; there
     * is no filter row.
     */
    public static List<DataEntity> resumeVisibilityOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("公开简历").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("半公开简历").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("隐藏简历").code(Integer.valueOf(2)).build());
        return entities;
    }

    /**
     * Applies the same substring test as joinMatchingKeys, but returns the matching rows
     * themselves in list order instead of their joined keys. The returned ArrayList is new and
     * empty when nothing matches.
     */
    public static ArrayList<DataEntity> filterMatchingEntities(String str, List<DataEntity> searchIn) {
        // 返回searchIn中valString被str包含的项
        ArrayList<DataEntity> ret = new ArrayList<>();
        for (DataEntity item : searchIn) {
            // With the welfare list built with isFilter true and str abcdefghijklmno, all sixteen
            // rows match: each single letter and the full run are all substrings of str.
            if (str.contains(item.getValString())) {
                // The same instance is added, not a copy, so ret and searchIn share these row
                // objects.
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * Codes 0 to 2 are not looking, actively looking and considering a change.
     */
    public static List<DataEntity> jobSearchStatusOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("不想找").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("正在找").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("考虑换").code(Integer.valueOf(2)).build());
        return entities;

    }

    /**
     * Returns the key of the first row whose getVal equals value and stops there. If several rows
     * share a value, only the earliest counts.
     */
    public static String findKeyByValue(int value, List<DataEntity> searchIn) {
        for (DataEntity item : searchIn) {
            if (value == item.getVal()) {
                return item.getKey();
            }
        }
        // A miss returns the empty string rather than null, so callers can tell a miss only by the
        // empty result.
        return "";
    }

    /**
     * Code 0 is the first row, which names no count range. Codes 1 to 5 are two-person ranges, so
     * code n covers 2n-1 to 2n people; code 3, for example, is 5 to 6.
     */
    public static List<DataEntity> recruitNumberOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("数名").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("1-2人").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("3-4人").code(Integer.valueOf(2)).build());
        entities.add(new DataEntity.Builder().key("5-6人").code(Integer.valueOf(3)).build());
        entities.add(new DataEntity.Builder().key("7-8人").code(Integer.valueOf(4)).build());
        entities.add(new DataEntity.Builder().key("9-10人").code(Integer.valueOf(5)).build());
        return entities;
    }

    /**
     * Codes 0 to 4 run from available immediately through longer waits up to three months. Code 5
     * is the undecided row, so the codes follow time order only up to 4.
     */
    public static List<DataEntity> onboardTimeOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("随时到岗").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("1周以内").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("3周以内").code(Integer.valueOf(2)).build());
        entities.add(new DataEntity.Builder().key("1个月之内").code(Integer.valueOf(3)).build());
        entities.add(new DataEntity.Builder().key("3个月之内").code(Integer.valueOf(4)).build());
        entities.add(new DataEntity.Builder().key("不确定").code(Integer.valueOf(5)).build());
        return entities;
    }

    /**
     * Codes 0 to 2 are foreign language, computer and other.
     */
    public static List<DataEntity> skillCategoryOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("外语").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("计算机").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("其他").code(Integer.valueOf(2)).build());
        return entities;
    }

    /**
     * Code 0 turns automatic refresh off, and codes 1 to 3 match the hour count in each label, so
     * code n means every n hours.
     */
    public static List<DataEntity> autoRefreshOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("不自动更新").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("1小时").code(Integer.valueOf(1)).build());
        entities.add(new DataEntity.Builder().key("2小时").code(Integer.valueOf(2)).build());
        entities.add(new DataEntity.Builder().key("3小时").code(Integer.valueOf(3)).build());
        return entities;
    }

    /**
     * Code 0 is ordinary recruitment and code 1 urgent recruitment.
     */
    public static List<DataEntity> recruitTypeOptions() {
        List<DataEntity> entities = new ArrayList<>();
        entities.add(new DataEntity.Builder().key("普通招聘").code(Integer.valueOf(0)).build());
        entities.add(new DataEntity.Builder().key("加急招聘").code(Integer.valueOf(1)).build());
        return entities;
    }

    /**
     * Each membership has a paytypecode from 1 to 5 in list order and a vipmonth count. The last
     * factor of its duration equals that vipmonth, so duration is vipmonth times 2,592,000.0.
     */
    public static List<DataEntity> vipPackageOptions() {
        List<DataEntity> pkgs = new ArrayList<>();
        pkgs.add(new DataEntity.RechargeBuilder().paytype("月会员")
                .paytypecode(1)
                .key("示例招聘平台月会员")
                .vipmonth(1)
                .money(500)
                .remark("一个月")
                .dicountContent("省0")
                .duration(30 * 24 * 60 * 60 * 1.0)
                .build());
        // The quarterly package: vipmonth 3, duration 7,776,000.0, price 1000, about 333.3 per
        // month against 500 for the monthly package.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("季会员")
                .paytypecode(2)
                .key("示例招聘平台季度会员")
                .vipmonth(3)
                .money(1000)
                .remark("一个季度(3个月)")
                .dicountContent("省500")
                .duration(30 * 24 * 60 * 60 * 3.0)
                .build());
        // The half-year package: vipmonth 6, duration 15,552,000.0, price 1600, about 266.7 per
        // month.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("半年会员")
                .paytypecode(3)
                .key("示例招聘平台半年会员")
                .vipmonth(6)
                .money(1600)
                .remark("半年")
                .dicountContent("省1400")
                .duration(30 * 24 * 60 * 60 * 6.0)
                .build());

        // The yearly package: vipmonth 12, duration 31,104,000.0, price 2400, 200 per month.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("年会员")
                .paytypecode(4)
                .key("示例招聘平台年会员")
                .vipmonth(12)
                .money(2400)
                .remark("一年")
                .dicountContent("省3800")
                .duration(30 * 24 * 60 * 60 * 12.0)
                .build());

        // The two-year package: duration 2,592,000 × 24.0 = 62,208,000.0 and price 4200, the
        // lowest monthly rate in the list at 175.
        pkgs.add(new DataEntity.RechargeBuilder().paytype("两年会员")
                .paytypecode(5)
                .key("示例招聘平台两年会员")
                .vipmonth(24)
                .money(4200)
                .remark("两年")
                .dicountContent("省7800")
                .duration(30 * 24 * 60 * 60 * 24.0)
                .build());
        return pkgs;
    }
}
