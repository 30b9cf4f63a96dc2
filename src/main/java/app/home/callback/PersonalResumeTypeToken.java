/*
 * Captures BaseBean<List<HomeItemEntity.PersonalResumeEntity>> for Gson, so the discover fragment
 * can deserialize a list of personal resumes with its element type intact at runtime.
 */
package app.home.callback;

import com.google.gson.reflect.TypeToken;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;

import java.util.List;

public class PersonalResumeTypeToken extends TypeToken<BaseBean<List<HomeItemEntity.PersonalResumeEntity>>> {
    public final DiscoverFragment fragment;

    public PersonalResumeTypeToken(DiscoverFragment fragment) {
        this.fragment = fragment;
    }
}
