package app.modules.client.common.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.Company;
import com.pelnono.xxrcw.entity.ConfigurationEntity;
import com.pelnono.xxrcw.entity.ResumeBean;
import com.pelnono.xxrcw.entity.webservice.AdvertiseEntity;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lists of the home and company screens and the configuration from the service's answers:
 * {"code":..,"msg":..,"responseEntity":[..]}.
 */
public class DataParser {

    public static DataParser instance;

    public static DataParser getInstance() {
        if (instance == null) {
            instance = new DataParser();
        }
        return instance;
    }

    public List<AdvertiseEntity> parseAdvertises(JSONObject json) {
        return parseList(json, AdvertiseEntity.class);
    }

    public List<PositionBean> parsePositions(String response) {
        return parseList(JSON.parseObject(response), PositionBean.class);
    }

    public List<Company> parseCompanies(JSONObject json) {
        return parseList(json, Company.class);
    }

    public List<ResumeBean> parseResumes(JSONObject json) {
        return parseList(json, ResumeBean.class);
    }

    public List<ConfigurationEntity> parseConfigurations(JSONObject json) {
        return parseList(json, ConfigurationEntity.class);
    }

    private <T> List<T> parseList(JSONObject json, Class<T> type) {
        JSONArray array = json == null ? null : json.getJSONArray("responseEntity");
        if (array == null) {
            return new ArrayList<>();
        }
        return array.toJavaList(type);
    }
}
