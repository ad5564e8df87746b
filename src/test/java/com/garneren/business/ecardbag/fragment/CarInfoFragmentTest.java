/*
 * Checks what CarInfoFragment and DisabilityCarInfoFragment show for a licence detail under
 * Robolectric. Each test builds a detail with card, hands it to a fragment through show, and then
 * reads the text it displays and clicks its links. The card's name and identifier decide which
 * download link, if any, appears.
 */
package com.garneren.business.ecardbag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.activity.EcardDisabilityTrueActivity;
import com.garneren.lib.ecardbag.net.resq.BgUrlBean;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Views;

/** The licence's full-information area: holder rows (empty ones dropped), the card's rows, and its download link. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoFragmentTest {

    /**
     * Builds a detail with one metadata row, and certificateHolderCode is left empty so that a
     * test can check that empty holder rows are dropped.
     */
    private static EcardDetailResq card(String name, String identifier) {
        EcardDetailResq resq = new EcardDetailResq();
        resq.name = name;
        resq.identifier = identifier;
        resq.certificateId = "C-7";
        resq.configValue = "苏A12345";
        resq.userName = "张三";
        resq.certificateHolderCode = "";
        resq.issueDate = "2020-05-01";
        resq.deptName = "民政局";
        resq.bgimgUrl = new BgUrlBean();
        resq.ecardMetaDataVOList = new ArrayList<>();
        EcardDetailResq.EcardDetailInfo row = new EcardDetailResq.EcardDetailInfo();
        row.name = "登记日期";
        row.value = "2020-05-01";
        resq.ecardMetaDataVOList.add(row);
        return resq;
    }

    private static View show(FragmentActivity host, Fragment fragment, EcardDetailResq resq) {
        Bundle args = new Bundle();
        // The fragment reads its detail from the argent argument.
        args.putSerializable("argent", resq);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void marriageCardShowsItsDataAndItsDownloadGoesToTheMarriageHandler() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        CarInfoFragment fragment = new CarInfoFragment().setOnClickDownloadListener(new CarInfoFragment.OnClickDownloadListener() {
            @Override public void onDownloadClick(String certificateId) { clicks.add("file " + certificateId); }
            @Override public void onDownloadMerrtClick(String certificateId) { clicks.add("marriage " + certificateId); }
        });
        View view = show(host, fragment, card("结婚证", "jhz"));

        // Awaited because the rows may be filled only after the fragment's view exists.
        assertNotNull(Views.awaitText(view, "证书持有人:  张三", 5));
        assertNotNull(Views.findText(view, "苏A12345"));
        assertNotNull(Views.findText(view, "登记机构:  民政局"));
        // The empty holder code gives no row at all, rather than a label with a blank value.
        assertNull(Views.findText(view, "证书持有人编号:  "));
        // Four header rows remain for this detail once the empty holder code is dropped.
        assertEquals(4, ((RecyclerView) view.findViewById(R.id.rcv_header)).getAdapter().getItemCount());
        assertNotNull(Views.findText(view, "登记日期"));
        view.findViewById(R.id.download).performClick();
        // The marriage card's download calls only onDownloadMerrtClick, with the detail's
        // certificateId.
        assertEquals("[marriage C-7]", clicks.toString());
    }

    @Test
    public void otherCardsHaveNoDownload() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = show(host, new CarInfoFragment(), card("身份证", "sfz"));
        // A card that is neither marriage nor disability hides the download link.
        assertEquals(View.GONE, view.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void disabilityCardShowsItsStatusAndItsLinkOpensTheCard() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EcardDetailResq resq = card("残疾人证", "basic_ecard_cjrdzzz");
        // cardStatus 0 is expected to show as 已废止 in the status row.
        resq.cardStatus = 0;
        View view = show(host, new DisabilityCarInfoFragment(), resq);

        assertNotNull(Views.awaitText(view, "发证状态:  已废止", 5));
        assertEquals(View.GONE, view.findViewById(R.id.download).getVisibility());
        // The last holder row carries the link to the whole card.
        view.findViewById(R.id.pasc_ecard_look_info_txt).performClick();
        // The link starts EcardDisabilityTrueActivity with the whole detail in the data extra.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EcardDisabilityTrueActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C-7", ((EcardDetailResq) opened.getSerializableExtra("data")).certificateId);
    }
}
