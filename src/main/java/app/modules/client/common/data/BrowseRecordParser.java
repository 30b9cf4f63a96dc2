package app.modules.client.common.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the browsing-record answers of the personal centre: {"code":..,"responseEntity":{"total":..,"list":[..]}}.
 */
public class BrowseRecordParser {

    public static BrowseRecordParser instance;

    public static BrowseRecordParser getInstance() {
        if (instance == null) {
            instance = new BrowseRecordParser();
        }
        return instance;
    }

    public int parseTotal(JSONObject json) {
        JSONObject entity = json == null ? null : json.getJSONObject("responseEntity");
        return entity == null ? 0 : entity.getIntValue("total");
    }

    public List<CollectionEntity.PositionBrowsingRecordEntity> parseRecords(JSONObject json) {
        JSONObject entity = json == null ? null : json.getJSONObject("responseEntity");
        JSONArray list = entity == null ? null : entity.getJSONArray("list");
        if (list == null) {
            return new ArrayList<>();
        }
        return list.toJavaList(CollectionEntity.PositionBrowsingRecordEntity.class);
    }
}
