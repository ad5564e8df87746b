package widget;

import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;

/** Config: {@code images}, four image urls, the large one first; the card is clickable. */
public class ImageOnePlusThreeCell extends BaseCell<ImageOnePlusThreeView> {
    @Override
    public void bindView(ImageOnePlusThreeView view) {
        JSONArray urls = optJsonArrayParam("images");
        for (int i = 0; i < view.images.length; i++) {
            doLoadImageUrl(view.images[i], urls == null ? null : urls.optString(i, null));
        }
        setOnClickListener(view, 0);
    }
}
