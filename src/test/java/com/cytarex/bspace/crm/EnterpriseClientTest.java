/*
 * Drives the CRM enterprise screens end to end under Robolectric against the in-process test
 * server. Each test seeds a broker and one enterprise through CrmSupport, and openEnterprise walks
 * from the main screen's CRM tab into the list and the first row, then returns the detail
 * activity. Screens are reached by clicking and taking the next started activity with
 * CrmSupport.follow, whose intent CrmSupport.followed keeps until the next follow. Results are
 * awaited with StartSupport.waitFor polling and are checked both on screen and in the server
 * store's records. The static list field is set by openEnterprise and read again later in the
 * vacating test, so openEnterprise must run first in each test.
 */
package com.cytarex.bspace.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AddEnterpriseContactActivity;
import com.cytarex.bspace.activity.AddFollowInfoActivity;
import com.cytarex.bspace.activity.CompanyClientActivity;
import com.cytarex.bspace.activity.EditEnterpriseActivity;
import com.cytarex.bspace.activity.EnterpriseContactDetailActivity;
import com.cytarex.bspace.activity.EnterpriseDetailActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.start.StartSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * The enterprise clients of the CRM tab (shown to 精耕 users): the list, an enterprise's
 * details and follow-up log, a visit recorded where the broker stands, its contacts added, seen and
 * edited, its details edited and the enterprise marked vacated.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseClientTest {

    /**
     * Clears the property that makes positioning fail, so a test that set it to "none" leaves
     * later tests with a position again.
     */
    @After
    public void locationBack() {
        System.clearProperty("app.location.lat");
    }

    /** The enterprise list openEnterprise went through. */
    private static CompanyClientActivity list;

    /** The CRM tab's enterprise entry, then the enterprise of the list's first row. */
    private static EnterpriseDetailActivity openEnterprise(Store.Account broker, String name) throws Exception {
        // The broker is recorded as a jinggengUser before the tab opens, so the enterprise entry
        // that the next steps wait for can become visible.
        StartSupport.server().store().records("jinggengUser").create("id", Json.object("uid", broker.uid));
        MainActivity main = CrmSupport.openCrmTab();
        View entry = main.findViewById(R.id.tab_crm_company_layout);
        assertTrue(StartSupport.waitFor(() -> entry.getVisibility() == View.VISIBLE));
        StartSupport.click(entry);
        // Kept in the static field so the vacating test can later check that this same list
        // activity refreshes its row.
        list = CrmSupport.follow(main);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.company_clien_recycler);
        // Rows load asynchronously. Each test seeds one enterprise for its own broker, so the
        // first row is expected to be that one.
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        assertEquals(name, ((TextView) rows.getChildAt(0).findViewById(R.id.company_adapter_title)).getText().toString());
        StartSupport.click(rows.getChildAt(0).findViewById(R.id.company_client_item));
        EnterpriseDetailActivity detail = CrmSupport.follow(list);
        // The detail screen fills in after its own load, so the name is polled rather than read
        // once.
        assertTrue(StartSupport.waitFor(() -> name.equals(CrmSupport.text(detail, R.id.enterprise_name))));
        return detail;
    }

    @Test
    public void aVisitIsRecordedWithMyPositionAndShowsInTheEnterprisesLog() throws Exception {
        // The returned id is what the detail intent and the stored log records are matched
        // against.
        Store.Account broker = CrmSupport.broker("13900002811", "李娜");
        String id = CrmSupport.enterprise(broker, "云帆科技有限公司");
        CrmSupport.locationAllowed();

        EnterpriseDetailActivity detail = openEnterprise(broker, "云帆科技有限公司");
        // followed here is the intent that opened the detail screen: it must carry the seeded id,
        // and the clinch extra must be set, since a missing one would read as the default 0.
        assertEquals(id, CrmSupport.followed.getStringExtra("enterprise_id"));
        assertEquals(2, CrmSupport.followed.getIntExtra("clinch", 0));
        assertEquals("国贸示例大厦", CrmSupport.text(detail, R.id.project_name));
        assertEquals("朝阳 国贸", CrmSupport.text(detail, R.id.region_name));
        assertEquals("互联网", CrmSupport.text(detail, R.id.industry_category));
        assertEquals("120元/㎡/月", CrmSupport.text(detail, R.id.price_count));
        assertEquals("已入驻", CrmSupport.text(detail, R.id.status_tv));
        CrmSupport.look(detail, "enterprise-detail");

        StartSupport.click(detail.findViewById(R.id.add_follow));
        AddFollowInfoActivity visit = CrmSupport.follow(detail);
        // The add-visit intent is saved now because later follows overwrite followed, and the
        // result must go back against this very request.
        Intent asked = CrmSupport.followed;
        assertTrue("the position comes from the location client",
                StartSupport.waitFor(() -> "上海市".equals(CrmSupport.text(visit, R.id.position_tv))));
        RecyclerView services = (RecyclerView) visit.findViewById(R.id.recommend_recycler);
        // Five service rows must arrive before one is picked; picking the first is what makes the
        // log type read 办公选址 below.
        assertTrue(StartSupport.waitFor(() -> services.getChildCount() == 5));
        StartSupport.click(services.getChildAt(0));
        ((EditText) visit.findViewById(R.id.explain_tv)).setText("老板有扩租意向，下周看房");
        CrmSupport.look(visit, "add-follow");
        StartSupport.click(visit.findViewById(R.id.submit_tv));
        // Submitting is asynchronous, and the activity finishing is the sign that the save
        // succeeded.
        assertTrue(StartSupport.waitFor(visit::isFinishing));

        // Robolectric does not return activity results by itself, so the OK result is handed to
        // the detail screen for its own request, which makes it reload its follow log.
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
        RecyclerView log = (RecyclerView) detail.findViewById(R.id.enter_follow_list);
        assertTrue(StartSupport.waitFor(() -> log.getChildCount() == 1));
        View row = log.getChildAt(0);
        assertEquals("拜访成功：办公选址", ((TextView) row.findViewById(R.id.enterprise_log_type)).getText().toString());
        assertEquals("老板有扩租意向，下周看房", ((TextView) row.findViewById(R.id.enterprise_log_content)).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.enterprise_log_name)).getText().toString());
        // The store is checked too: the saved log record for this enterprise holds the position
        // text as its address.
        assertEquals("上海市", Json.text(StartSupport.server().store().records("enterpriseLog").list(
                Records.fieldIs("enterprise_id", id), 1, 1).items.get(0), "address"));
    }

    @Test
    public void aContactIsAddedWithACardThenSeenAndEdited() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002812", "郑爽");
        String id = CrmSupport.enterprise(broker, "星河传媒");
        EnterpriseDetailActivity detail = openEnterprise(broker, "星河传媒");

        // The right-hand icon opens a popup menu, and its add-contact item opens the add-contact
        // screen.
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        StartSupport.click(CrmSupport.popup().getContentView().findViewById(R.id.add_linkman));
        AddEnterpriseContactActivity add = CrmSupport.follow(detail);
        // The add screen shows the enterprise's name as the contact's affiliated enterprise.
        assertEquals("星河传媒", CrmSupport.text(add, R.id.tv_enterprise_content_affiliated_enterprise));
        ((EditText) add.findViewById(R.id.et_add_enterprise_contact_name)).setText("陈晨");
        ((EditText) add.findViewById(R.id.et_add_enterprise_contact_mobile)).setText("13812345678");
        ((EditText) add.findViewById(R.id.et_add_enterprise_contact_department)).setText("行政部");
        StartSupport.click(add.findViewById(R.id.tv_enterprise_contact_duties_select));
        // The duty field opens a menu fragment tagged ShowToUpMenu, and it must be attached before
        // choose can pick an entry from it.
        assertTrue(StartSupport.waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu") != null));
        CrmSupport.choose(add, "行政经理");
        // the card's front: picked in the album, uploaded at once
        StartSupport.click(add.findViewById(R.id.iv_enterprise_contact_add_card_face));
        CrmSupport.choose(add, "从相册选择");
        Intent album = StartSupport.next(add);
        // Choosing the album starts the app's own album activity, which the test answers with a
        // generated picture instead of running it.
        assertEquals("com.cytarex.bspace.activity.CustomAlbumActivity", album.getComponent().getClassName());
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, CrmSupport.albumAnswer(CrmSupport.picture("card", CrmSupport.BLUE)));
        android.app.Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The upload shows a dialog right after the result. It must close before submitting, so
        // that the contact is saved with the card's stored path.
        assertTrue("the upload's answer is taken", StartSupport.waitFor(() -> !uploading.isShowing()));
        CrmSupport.look(add, "add-enterprise-contact");
        StartSupport.click(add.findViewById(R.id.enterprise_contact_submit));
        assertTrue(StartSupport.waitFor(add::isFinishing));
        assertEquals("添加联系人成功", ShadowToast.getTextOfLatestToast());

        ((RadioButton) ((RadioGroup) detail.findViewById(R.id.enterprise_radiogroup)).getChildAt(1)).performClick();
        // The second radio button switches the detail screen to its contacts page, and advancing
        // the clock lets the switch run before the list is looked up.
        StartSupport.advance(100);
        RecyclerView contacts = (RecyclerView) detail.findViewById(R.id.enterprise_contacts_listrecycler);
        assertTrue(StartSupport.waitFor(() -> contacts.getChildCount() == 1));
        assertEquals("陈晨", ((TextView) contacts.getChildAt(0).findViewById(R.id.contacts_name)).getText().toString());
        assertEquals("行政经理", ((TextView) contacts.getChildAt(0).findViewById(R.id.contacts_duty)).getText().toString());
        CrmSupport.look(detail, "enterprise-contacts");

        StartSupport.click(contacts.getChildAt(0));
        EnterpriseContactDetailActivity card = CrmSupport.follow(detail);
        assertTrue(StartSupport.waitFor(() -> "陈晨".equals(CrmSupport.text(card, R.id.tv_enterprise_contact_name))));
        assertEquals("行政部", CrmSupport.text(card, R.id.tv_enterprise_content_department));
        assertEquals("行政经理", CrmSupport.text(card, R.id.tv_enterprise_content_duties));
        RecyclerView mobiles = (RecyclerView) card.findViewById(R.id.recycler_enterprise_mobile);
        assertTrue(StartSupport.waitFor(() -> mobiles.getChildCount() == 1));
        CrmSupport.look(card, "enterprise-contact");
        String front = Json.text(StartSupport.server().store().records("linkMan").list(Records.fieldIs("qy_id", id), 1, 1)
                .items.get(0), "card_front");
        // The stored card front is a path under the enterprise uploads directory, which shows the
        // picture went to the server and not only to the screen.
        assertTrue(front, front.startsWith("/image/public/uploads/enterprise/"));

        StartSupport.click(card.findViewById(R.id.common_right_iv));
        // On the contact card, the right icon opens AddEnterpriseContactActivity again, this time
        // filled with the stored values for editing.
        AddEnterpriseContactActivity edit = CrmSupport.follow(card);
        EditText department = (EditText) edit.findViewById(R.id.et_add_enterprise_contact_department);
        // The edit fields are filled after a load, so the department is polled before it is
        // changed.
        assertTrue(StartSupport.waitFor(() -> "行政部".equals(department.getText().toString())));
        assertEquals("13812345678", ((EditText) edit.findViewById(R.id.et_add_enterprise_contact_mobile)).getText().toString());
        department.setText("综合部");
        StartSupport.click(edit.findViewById(R.id.enterprise_contact_submit));
        assertTrue(StartSupport.waitFor(edit::isFinishing));
        assertEquals("修改联系人成功", ShadowToast.getTextOfLatestToast());
        // Once the edit screen finishes, the card underneath refreshes and shows the new
        // department.
        assertTrue(StartSupport.waitFor(() -> "综合部".equals(CrmSupport.text(card, R.id.tv_enterprise_content_department))));

        // from 联系人 back to 企业信息
        ((RadioButton) ((RadioGroup) detail.findViewById(R.id.enterprise_radiogroup)).getChildAt(0)).performClick();
        // The null check keeps the poll going while the info page's views are not yet in place.
        assertTrue(StartSupport.waitFor(() -> detail.findViewById(R.id.enterprise_name) != null
                && "星河传媒".equals(CrmSupport.text(detail, R.id.enterprise_name))));
    }

    @Test
    public void theEnterpriseIsEditedThenVacatedAndTheListFollows() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002813", "冯涛");
        String id = CrmSupport.enterprise(broker, "远航贸易");
        EnterpriseDetailActivity detail = openEnterprise(broker, "远航贸易");

        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        View editEntry = CrmSupport.popup().getContentView().findViewById(R.id.edit_info);
        // The edit entry must be visible in the popup before it is clicked.
        assertEquals("a renting enterprise can be edited", View.VISIBLE, editEntry.getVisibility());
        StartSupport.click(editEntry);
        EditEnterpriseActivity edit = CrmSupport.follow(detail);
        EditText intro = (EditText) edit.findViewById(R.id.space_introduce);
        // The edit screen loads the current introduction and industry, and the introduction must
        // be there before it is replaced.
        assertTrue(StartSupport.waitFor(() -> "一家做企业软件的公司".equals(intro.getText().toString())));
        assertEquals("互联网", CrmSupport.text(edit, R.id.industry_category));
        CrmSupport.look(edit, "edit-enterprise");
        intro.setText("企业软件与云服务");
        StartSupport.click(edit.findViewById(R.id.submit_tv));
        assertTrue(StartSupport.waitFor(edit::isFinishing));
        assertTrue(StartSupport.waitFor(() -> "企业软件与云服务".equals(CrmSupport.text(detail, R.id.enterprise_introduce))));
        RecyclerView log = (RecyclerView) detail.findViewById(R.id.enter_follow_list);
        assertTrue(StartSupport.waitFor(() -> log.getChildCount() == 1));
        // Saving an edit also writes one follow-log entry that describes the change.
        assertEquals("修改了企业介绍", ((TextView) log.getChildAt(0).findViewById(R.id.enterprise_log_content)).getText().toString());

        StartSupport.click(detail.findViewById(R.id.throw_a_lease));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Vacating asks for confirmation first, and the dialog's order_ok button confirms it.
        StartSupport.click(ask.findViewById(R.id.order_ok));
        assertTrue(StartSupport.waitFor(() -> "已腾空".equals(CrmSupport.text(detail, R.id.status_tv))));
        // The vacate button is hidden afterwards, so the enterprise cannot be vacated twice from
        // this screen.
        assertEquals(View.GONE, detail.findViewById(R.id.throw_a_lease).getVisibility());
        assertEquals("2", Json.text(StartSupport.server().store().records("enterprise").get(id), "status"));
        // list is the activity that openEnterprise went through; its row must update without the
        // list being reopened.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.company_clien_recycler);
        assertTrue("the list shows it vacated", StartSupport.waitFor(() -> rows.getChildCount() > 0 && "已腾空".equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.company_adapter_status)).getText().toString())));
    }

    @Test
    public void aVisitNeedsAnExplanationACauseWhenItFailedAndAPosition() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002814", "褚楠");
        String id = CrmSupport.enterprise(broker, "蓝鲸金融");
        CrmSupport.locationAllowed();
        // the location client finds no position
        System.setProperty("app.location.lat", "none");
        // The property is set before the screens open, so the visit screen's position request
        // already fails.
        EnterpriseDetailActivity detail = openEnterprise(broker, "蓝鲸金融");
        StartSupport.click(detail.findViewById(R.id.add_follow));
        AddFollowInfoActivity visit = CrmSupport.follow(detail);
        assertTrue(StartSupport.waitFor(() -> "定位失败".equals(CrmSupport.text(visit, R.id.position_tv))));
        // the services and failure causes have come (the cause menu is empty before)
        RecyclerView services = (RecyclerView) visit.findViewById(R.id.recommend_recycler);
        assertTrue(StartSupport.waitFor(() -> services.getChildCount() == 5));

        // The checks report one problem at a time, and an empty explanation is reported first.
        StartSupport.click(visit.findViewById(R.id.submit_tv));
        assertEquals("请填写说明", ShadowToast.getTextOfLatestToast());
        // The second radio button marks the visit as failed, which makes a failure cause required.
        StartSupport.click(visit.findViewById(R.id.enterprise_rbtn2));
        ((EditText) visit.findViewById(R.id.explain_tv)).setText("前台说负责人出差");
        StartSupport.click(visit.findViewById(R.id.submit_tv));
        assertEquals("请选择失败原因", ShadowToast.getTextOfLatestToast());

        StartSupport.click(visit.findViewById(R.id.cause_layout));
        CrmSupport.choose(visit, "联系不上");
        StartSupport.click(visit.findViewById(R.id.submit_tv));
        // With an explanation and a cause given, only the missing position is left. The screen
        // stays open and no log record is stored.
        assertTrue(StartSupport.waitFor(() -> "定位失败，请重新定位".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!visit.isFinishing());
        assertEquals(0, StartSupport.server().store().records("enterpriseLog").list(Records.fieldIs("enterprise_id", id), 1, 1).count);
    }

    @Test
    public void aContactNeedsAValidMobileAndTheEditedEnterpriseItsName() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002815", "卫青");
        String id = CrmSupport.enterprise(broker, "青木制造");
        EnterpriseDetailActivity detail = openEnterprise(broker, "青木制造");
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        StartSupport.click(CrmSupport.popup().getContentView().findViewById(R.id.add_linkman));
        AddEnterpriseContactActivity add = CrmSupport.follow(detail);
        ((EditText) add.findViewById(R.id.et_add_enterprise_contact_name)).setText("蒋欣");
        ((EditText) add.findViewById(R.id.et_add_enterprise_contact_mobile)).setText("1381234");
        StartSupport.click(add.findViewById(R.id.enterprise_contact_submit));
        // A seven-digit mobile is refused with a toast, and the screen stays open.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());

        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        // The edit screen is reached from the same detail screen's popup.
        StartSupport.click(CrmSupport.popup().getContentView().findViewById(R.id.edit_info));
        EditEnterpriseActivity edit = CrmSupport.follow(detail);
        EditText name = (EditText) edit.findViewById(R.id.enterprise_name);
        assertTrue(StartSupport.waitFor(() -> "青木制造".equals(name.getText().toString())));
        name.setText("");
        StartSupport.click(edit.findViewById(R.id.submit_tv));
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        // The emptied name is refused and the store keeps the seeded enter_name.
        assertEquals("青木制造", Json.text(StartSupport.server().store().records("enterprise").get(id), "enter_name"));
    }
}
