/*
 * Reads the mixedLayouts array into MixedLayoutItem entries, each holding a type, a count and the
 * raw entry object for later lookups.
 */
package layout;

import android.text.TextUtils;

import model.BaseJsonModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*****************************************************
 * @功能描述 混合布局数组
 * "mixedLayoutList":{
 * "type":"object",
 * "properties":{
 * "mixedLayouts":{
 * "type":"array",
 * "items":{
 * "type":"object",
 * "properties":{
 * "type":{"type":"string"},
 * "count":{"type":"number","default":0}
 * }
 * }
 * }
 * }
 *****************************************************/
public class MixedLayoutList extends BaseJsonModel {
    /**
     * Never cleared in parseJson, so each call appends to the entries of earlier calls.
     */
    public List<MixedLayoutItem> items = new LinkedList<>();
    @Override
    public void parseJson(JSONObject mainJson) {
        super.parseJson(mainJson);
        if (mainJson != null) {
            JSONArray array = mainJson.optJSONArray("mixedLayouts");
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int index = 0; index < count; ++index) {
                    JSONObject json = array.optJSONObject(index);
                    if (json != null) {
                        String type = json.optString("type");
                        // Entries that are not objects, or whose type is missing or empty, are
                        // skipped, so positions in items need not match positions in the JSON
                        // array.
                        if (!TextUtils.isEmpty(type)) {
                            MixedLayoutItem item = new MixedLayoutItem();
                            item.type = type;
                            // A missing count, or one that cannot be read as a number, becomes 0;
                            // a fractional number such as 2.7 is truncated to 2.
                            item.count = json.optInt("count", 0);
                            item.json = json;
                            items.add(item);
                        }
                    }
                }
            }
        }
    }
    public static final class MixedLayoutItem {
        public String type;
        public int count;
        public JSONObject json;
    }
}
