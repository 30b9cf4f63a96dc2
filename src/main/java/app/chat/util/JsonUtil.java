/*
 * Lenient readers for JSON text and JSONObject fields that fall back to 0 or "" instead of
 * throwing. Four helpers read single fields, either directly from an object or from the "data"
 * object of a response string. parseApplyPositionList turns data.list into ApplyPisitionEntity
 * objects field by field, using opt getters so a missing field gets its default rather than
 * stopping the parse.
 */
package app.chat.util;

import android.util.Log;

import app.image2.DisplayUtils;

import com.pelnono.xxrcw.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static int getIntField(JSONObject obj, String fieldName) {
        // Returns 0 for a missing key, a value that trims to nothing, or text Integer.parseInt
        // rejects. For example, " 42 " gives 42, while "12.5" gives 0.
        int result = 0;
        try {
            Object value = obj.get(fieldName);
            String temp = value.toString().trim();
            if (temp != null && !"".equals(temp)) {
                result = Integer.parseInt(temp);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public static String getStringField(JSONObject obj, String fieldName) {
        String result = "";
        try {
            Object value = obj.get(fieldName);
            // Trimmed text of any value; a missing key or a blank value gives "".
            String temp = value.toString().trim();
            if (temp != null && !"".equals(temp)) {
                result = temp;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 获得data下的string字段
     */
    public static String getDataString(String jsonString, String key) {
        String value = "";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            // A missing or non-object "data" throws JSONException, which leaves the "" default;
            // optString also gives "" for a missing key.
            JSONObject obj = jsonObj.getJSONObject("data");
            value = obj.optString(key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获得data下的int字段
     */
    public static int getDataInt(String jsonString, String key) {
        int value = 0;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            JSONObject obj = jsonObj.getJSONObject("data");
            // optInt gives 0 when the key is absent or the value cannot be read as a number, and a
            // missing "data" also leaves 0.
            value = obj.optInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取收藏的申请职位列表
     */
    public static List<CollectionEntity.ApplyPisitionEntity> parseApplyPositionList(String jsonString){

        Log.e("JSONUtil",jsonString);

        List<CollectionEntity.ApplyPisitionEntity> entities = new ArrayList<>();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonString);
            JSONObject obj = (JSONObject) jsonObj.get("data");
            JSONArray arr= (JSONArray) obj.get("list");
            Log.e("JSONUtil","arr:"+arr.toString());

            // A JSONException part way through ends the loop, but the entities already added are
            // still returned.
            for (int i=0;i<arr.length();i++){
                JSONObject json = arr.getJSONObject(i);

                CollectionEntity.ApplyPisitionEntity entity = new CollectionEntity.ApplyPisitionEntity();

                // When DisplayUtils.isBlank reports the value blank, the current time in
                // milliseconds, as a string, stands in for agree_time.
                entity.setAgree_time(DisplayUtils.isBlank(json.optString("agree_time")) ? String.valueOf(System.currentTimeMillis()) : json.optString("agree_time"));
                // Each opt getter supplies 0 or "" for a missing field, so one incomplete item
                // does not abort the list.
                entity.setCom_id(json.optInt("com_id"));
                entity.setEdate(json.optString("edate"));
                entity.setUid(json.optInt("uid"));
                entity.setDatetime(json.optInt("datetime"));
                entity.setMax_salary(json.optInt("max_salary"));
                entity.setMin_salary(json.optInt("min_salary"));
                entity.setJob_name(json.optString("job_name"));
                entity.setRead_time(json.optInt("read_time"));
                entity.setJob_id(json.optInt("job_id"));
                entity.setLogo(json.optString("logo"));
                entity.setId(json.optInt("id"));
                entity.setState(json.optInt("state"));
                entity.setLastupdate(json.optString("lastupdate"));
                entity.setCom_name(json.optString("com_name"));

                entities.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entities;

    }

}
