/*
 * Drives the CRM contacts screens end to end under Robolectric, against the server whose store
 * each test seeds and then reads back. openContacts reaches the list from the CRM tab and waits
 * for the list request. pickCompany and pickCard play the search screen and the album: they start
 * or answer the intent the form asked for, then hand the result back with receiveResult, because
 * screens started by hand get no results on their own. Each test begins with CrmSupport.broker,
 * which restarts the process and logs in. Assertions check both what the screens show and the
 * records the server kept.
 */
package com.cytarex.bspace.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CheckContactsActivity;
import com.cytarex.bspace.activity.ContactsListActivity;
import com.cytarex.bspace.activity.EditPeopleActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.SearchCompanyActivity;
import com.cytarex.bspace.activity.XiuGaiContactsActivity;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * My CRM contacts from the CRM tab (the card pictures are decoded and scaled before they go up, so real pixels): one added with its company (searched) and both sides of
 * its card, listed and seen; once the operator passed it, found by the audit filter and edited.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest {

    /** The CRM tab's contacts entry. */
    private static ContactsListActivity openContacts() throws Exception {
        MainActivity main = CrmSupport.openCrmTab();
        StartSupport.click(main.findViewById(R.id.tab_crm_contacts_layout));
        ContactsListActivity list = CrmSupport.follow(main);
        // Waits until the contact list request appears in the server log. A caller that read the
        // RecyclerView earlier could see it empty only because the answer had not arrived yet.
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("Contacts/getContactList")));
        return list;
    }

    /** The company search of a contact form: the keyword typed, the first company found tapped; its answer. */
    private static Intent pickCompany(Activity form, String keyword) throws Exception {
        SearchCompanyActivity search = CrmSupport.follow(form);
        // The search screen's request intent is kept so its result can be delivered to the form
        // under the same request.
        Intent asked = CrmSupport.followed;
        ((EditText) search.findViewById(R.id.search_company_editText)).setText(keyword);
        StartSupport.click(search.findViewById(R.id.search_company_search));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_company_recycler);
        // The search answers asynchronously, so this waits for at least one laid-out row. Without
        // it, getChildAt(0) below could return null.
        assertTrue(StartSupport.waitFor(() -> found.getChildCount() > 0));
        CrmSupport.look(search, "search-company");
        // Tapping the first result is expected to finish the search screen with a result, which
        // the next line checks.
        StartSupport.click(found.getChildAt(0).findViewById(R.id.search_adapter_rela));
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities started by hand. The search
        // screen's result code and intent are therefore fed to the form's onActivityResult through
        // the intent it asked with.
        shadowOf(form).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        return asked;
    }

    /** A card side picked in the album. */
    private static void pickCard(EditPeopleActivity form, int side, String name) throws Exception {
        // Tapping a card side opens the app's bottom menu, and choosing the album row makes the
        // form ask for the album screen.
        StartSupport.click(form.findViewById(side));
        CrmSupport.choose(form, "从相册选择");
        Intent album = StartSupport.next(form);
        // The album screen is never started: the test only checks that it was asked for, then
        // answers in its place.
        assertEquals("com.cytarex.bspace.activity.CustomAlbumActivity", album.getComponent().getClassName());
        // The answer is RESULT_OK with one generated JPEG. The name becomes the file name in the
        // cache folder, so different names keep the two sides apart.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, CrmSupport.albumAnswer(CrmSupport.picture(name, CrmSupport.BLUE)));
    }

    @Test
    public void aContactIsAddedWithItsCompanyAndCardThenListedAndSeen() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002821", "韩梅");
        // Seeds the company so the search below can find it from the keyword's leading characters.
        String company = CrmSupport.enterprise(broker, "华东物流集团");
        ContactsListActivity list = openContacts();

        // The header's right icon opens the add form.
        StartSupport.click(list.findViewById(R.id.common_right_iv));
        EditPeopleActivity form = CrmSupport.follow(list);
        // Read now because pickCompany calls follow again, which overwrites CrmSupport.followed
        // with the search screen's intent.
        Intent asked = CrmSupport.followed;
        ((EditText) form.findViewById(R.id.edit_name_edit)).setText("王建国");
        ((EditText) form.findViewById(R.id.edit_phone_edit)).setText("13655556666");
        StartSupport.click(form.findViewById(R.id.edit_zhiwu));
        // The job row shows the bottom menu as a fragment after a delay, and choose needs it to be
        // there.
        assertTrue(StartSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu") != null));
        CrmSupport.choose(form, "总经理");
        StartSupport.click(form.findViewById(R.id.edit_gongsi));
        pickCompany(form, "华东");
        // After the pick, the company field shows the company's name.
        assertEquals("华东物流集团", CrmSupport.text(form, R.id.edit_gongsi));
        pickCard(form, R.id.edit_card_img, "front");
        pickCard(form, R.id.edit_card_img2, "back");
        CrmSupport.look(form, "add-contact");
        StartSupport.click(form.findViewById(R.id.btn_submit));

        // The success dialog is asserted only after the submit, and the message says this waits
        // for both card sides to go up.
        assertTrue("both card sides uploaded", StartSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("添加联系人成功!", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
        StartSupport.click(done.findViewById(R.id.dialog_dismiss));
        assertTrue(form.isFinishing());
        // Reads the broker's contacts, first page with one item. get(0) throws if nothing was
        // saved.
        com.google.gson.JsonObject saved = StartSupport.server().store().records("contact").list(
                standin.server.Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        // The saved eid equals the id returned by enterprise, so the form sent the company's id
        // and not its typed name.
        assertEquals(company, Json.text(saved, "eid"));
        // Both image fields must hold upload paths, so each card side was uploaded on its own.
        assertTrue(Json.text(saved, "imgA").startsWith("/image/public/uploads/contact/"));
        assertTrue(Json.text(saved, "imgB").startsWith("/image/public/uploads/contact/"));

        // The form's result code goes back to the list with no data, and the list is expected to
        // reload on it.
        shadowOf(list).receiveResult(asked, shadowOf(form).getResultCode(), null);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.contacts_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("王建国", ((TextView) rows.getChildAt(0).findViewById(R.id.contacts_list_name)).getText().toString());
        // The row joins the company name and the job with two spaces.
        assertEquals("华东物流集团  总经理", ((TextView) rows.getChildAt(0).findViewById(R.id.contacts_list_company)).getText().toString());
        CrmSupport.look(list, "contacts");

        StartSupport.click(rows.getChildAt(0));
        CheckContactsActivity detail = CrmSupport.follow(list);
        assertTrue(StartSupport.waitFor(() -> "王建国".equals(CrmSupport.text(detail, R.id.check_contacts_name))));
        assertEquals("华东物流集团", CrmSupport.text(detail, R.id.check_contacts_company));
        // For this job the detail screen shows the job with a mark after it.
        assertEquals("总经理(重要)", CrmSupport.text(detail, R.id.check_contacts_job));
        // A newly added contact shows the pending-audit status.
        assertEquals("待审核", CrmSupport.text(detail, R.id.check_contacts_status));
        CrmSupport.look(detail, "contact");
    }

    @Test
    public void aPassedContactIsFoundByItsAuditStateAndEdited() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002822", "林涛");
        String company = CrmSupport.enterprise(broker, "南山实业");
        // added earlier, then passed by the operator
        String contactId = Json.text(StartSupport.server().store().records("contact").create("id", Json.object("uid", broker.uid, "username", "苏晴",
                "eid", company, "tele", "13577778888", "job", "4", "wechat", "", "qq", "", "email", "", "introduction", "",
                "imgA", "", "imgB", "", "audit", "1", "audit_cause", "")), "id");
        // A second contact with audit "0", so the audit filter has one contact to drop.
        StartSupport.server().store().records("contact").create("id", Json.object("uid", broker.uid, "username", "钱进",
                "eid", company, "tele", "13566667777", "job", "5", "audit", "0", "audit_cause", ""));
        ContactsListActivity list = openContacts();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.contacts_RecyclerView);
        // Both contacts show before filtering.
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() == 2));

        // The first filter tab opens a popup, and tapping its pass row reloads the list.
        StartSupport.click(list.findViewById(R.id.First_type_tv));
        StartSupport.click(CrmSupport.withText(CrmSupport.popup().getContentView(), "通过审核"));
        // Checks both the adapter count and the laid-out rows, so rows left from the unfiltered
        // list cannot satisfy the wait.
        assertTrue(StartSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1));
        assertEquals("苏晴", ((TextView) rows.getChildAt(0).findViewById(R.id.contacts_list_name)).getText().toString());

        StartSupport.click(rows.getChildAt(0));
        CheckContactsActivity detail = CrmSupport.follow(list);
        assertTrue(StartSupport.waitFor(() -> "已通过".equals(CrmSupport.text(detail, R.id.check_contacts_status))));
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        XiuGaiContactsActivity edit = CrmSupport.follow(detail);
        // The edit screen's request intent is kept so its result can go back to the detail screen.
        Intent asked = CrmSupport.followed;
        // The edit screen shows the stored job code as this job text.
        assertEquals("采购经理", CrmSupport.text(edit, R.id.xiugai_edit_zhiwu));
        ((EditText) edit.findViewById(R.id.xiugai_edit_phone_edit)).setText("13599990000");
        ((EditText) edit.findViewById(R.id.xiugai_edit_beizhu_edit)).setText("负责采购办公用品");
        // a new photo of the card's front
        StartSupport.click(edit.findViewById(R.id.xiugai_edit_card_img));
        CrmSupport.choose(edit, "从相册选择");
        Intent album = StartSupport.next(edit);
        // Answers the album with a fresh picture for the front, which replaces the empty imgA.
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, CrmSupport.albumAnswer(CrmSupport.picture("newfront", CrmSupport.BLUE)));
        CrmSupport.look(edit, "edit-contact");
        StartSupport.click(edit.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        StartSupport.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_dismiss));
        assertTrue(edit.isFinishing());

        // Handing the edit's result to the detail screen makes it reload, so the new phone and
        // remark show there.
        shadowOf(detail).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(StartSupport.waitFor(() -> "13599990000".equals(CrmSupport.text(detail, R.id.check_contacts_tel))));
        assertEquals("负责采购办公用品", CrmSupport.text(detail, R.id.check_contacts_remark));
        assertEquals("an edited contact is audited again", "待审核", CrmSupport.text(detail, R.id.check_contacts_status));
        // The previously empty front now holds an uploaded path.
        assertTrue(Json.text(StartSupport.server().store().records("contact").get(contactId), "imgA")
                .startsWith("/image/public/uploads/contact/"));
    }

    @Test
    public void onlyTheBackOfTheCardIsReplaced() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002824", "赵敏");
        String company = CrmSupport.enterprise(broker, "东方仓储");
        // Seeds a passed contact whose both sides already hold paths, so the test can tell which
        // side changed.
        String contactId = Json.text(StartSupport.server().store().records("contact").create("id", Json.object("uid", broker.uid, "username", "孙立",
                "eid", company, "tele", "13544445555", "job", "4", "wechat", "", "qq", "", "email", "", "introduction", "",
                "imgA", "/image/public/uploads/contact/front.jpg", "imgB", "/image/public/uploads/contact/back.jpg", "audit", "1", "audit_cause", "")), "id");
        ContactsListActivity list = openContacts();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.contacts_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() == 1));
        StartSupport.click(rows.getChildAt(0));
        CheckContactsActivity detail = CrmSupport.follow(list);
        assertTrue(StartSupport.waitFor(() -> "孙立".equals(CrmSupport.text(detail, R.id.check_contacts_name))));
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        XiuGaiContactsActivity edit = CrmSupport.follow(detail);

        // The second card image is the back side.
        StartSupport.click(edit.findViewById(R.id.xiugai_edit_card_img2));
        CrmSupport.choose(edit, "从相册选择");
        Intent album = StartSupport.next(edit);
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, CrmSupport.albumAnswer(CrmSupport.picture("newback", CrmSupport.BLUE)));
        StartSupport.click(edit.findViewById(R.id.btn_submit));
        assertTrue("the new back goes up", StartSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // The front path must stay as seeded and the back path must differ from it. Only the
        // picked side is sent, and the other keeps its stored path.
        com.google.gson.JsonObject saved = StartSupport.server().store().records("contact").get(contactId);
        assertEquals("/image/public/uploads/contact/front.jpg", Json.text(saved, "imgA"));
        assertTrue(!Json.text(saved, "imgB").equals("/image/public/uploads/contact/back.jpg"));
    }

    @Test
    public void aNewContactNeedsAJobAndACompanyTheServerStillKnows() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002823", "马丽");
        String company = CrmSupport.enterprise(broker, "北辰置业");
        ContactsListActivity list = openContacts();
        StartSupport.click(list.findViewById(R.id.common_right_iv));
        EditPeopleActivity form = CrmSupport.follow(list);
        ((EditText) form.findViewById(R.id.edit_name_edit)).setText("周正");
        ((EditText) form.findViewById(R.id.edit_phone_edit)).setText("13622223333");
        // Submitting without a job shows a toast and does not submit.
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择职务", ShadowToast.getTextOfLatestToast());

        StartSupport.click(form.findViewById(R.id.edit_zhiwu));
        assertTrue(StartSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu") != null));
        CrmSupport.choose(form, "前台");
        // Both cards are picked before the company, so the next submit stops only at the company
        // check.
        pickCard(form, R.id.edit_card_img, "front2");
        pickCard(form, R.id.edit_card_img2, "back2");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择企业", ShadowToast.getTextOfLatestToast());

        StartSupport.click(form.findViewById(R.id.edit_gongsi));
        pickCompany(form, "北辰");
        // the operator removes the company meanwhile: the server refuses
        StartSupport.server().store().records("enterprise").delete(company);
        // Clears toasts from earlier steps. Otherwise the client's own identical company toast
        // would end the wait below at once.
        ShadowToast.reset();
        StartSupport.click(form.findViewById(R.id.btn_submit));
        // Also requires the server's reply to carry the same message, so the toast comes from the
        // server's refusal and not from the client check.
        assertTrue(StartSupport.waitFor(() -> "请选择企业".equals(ShadowToast.getTextOfLatestToast())
                && StartSupport.serverLog().contains("\"msg\":\"请选择企业\"")));
        // A refused submit leaves the form open, and no contact is stored for the broker.
        assertTrue(!form.isFinishing());
        assertEquals(0, StartSupport.server().store().records("contact").list(
                standin.server.Records.fieldIs("uid", broker.uid), 1, 1).count);
    }
}
