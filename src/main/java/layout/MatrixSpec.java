/*
 * Parses numeric cols and rows arrays from a JSON object into float arrays; a missing array yields
 * an empty array, while a null object leaves both fields as they were.
 */
package layout;

import androidx.annotation.Nullable;

import model.BaseJsonModel;

import org.json.JSONArray;
import org.json.JSONObject;

/*****************************************************
 * @功能描述 矩阵规范，解析行与列的数值数组
 * 它在json中表示为
 * "MatrixSpec":{
 * "type":"object",
 * "properties":{
 * "cols":{
 * "type":"array",
 * "items":{
 * "type":"number"
 * }
 * },
 * "rows":{
 * "type":"array",
 * "items":{
 * "type":"number"
 * }
 * }
 * },
 *****************************************************/
public class MatrixSpec extends BaseJsonModel {
    /**
     * Null until parseJson runs with a non-null object.
     */
    @Nullable
    public float rows[];
    @Nullable
    public float cols[];

    @Override
    public void parseJson(JSONObject mainJson) {
        super.parseJson(mainJson);
        if (mainJson != null) {
            // 解析 cols
            JSONArray colsJsonArray = mainJson.optJSONArray("cols");
            if (colsJsonArray != null) {
                cols = new float[colsJsonArray.length()];
                for (int index = 0; index < cols.length; index++) {
                    // optDouble falls back to 0 for entries it cannot read as a number, so [1,
                    // "x", 2.5] becomes {1.0, 0.0, 2.5}; each value is narrowed from double to
                    // float.
                    cols[index] = (float) colsJsonArray.optDouble(index, 0);
                }
            } else {
                cols = new float[0];
            }
            // 解析 rows
            JSONArray rowsJsonArray = mainJson.optJSONArray("rows");
            if (rowsJsonArray != null) {
                rows = new float[rowsJsonArray.length()];
                for (int index = 0; index < rows.length; index++) {
                    rows[index] = (float) rowsJsonArray.optDouble(index, 0);
                }
            } else {
                rows = new float[0];
            }
        }
    }
}
