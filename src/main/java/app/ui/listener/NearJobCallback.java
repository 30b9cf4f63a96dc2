/*
 * Gson type token for a BaseBean wrapping a list of nearby-job entities; it holds the NearActivity
 * reference but never reads it.
 */
package app.ui.listener;

import com.google.gson.reflect.TypeToken;

import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.NearActivity;

import java.util.List;

public class NearJobCallback extends TypeToken<BaseBean<List<HomeItemEntity.NearJobEntity>>> {
    public final NearActivity outer;

    public NearJobCallback(NearActivity activity) {
        this.outer = activity;
    }
}
