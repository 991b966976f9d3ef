package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.view.FlowLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker records a follow-up on his delegation from its detail, records a viewing of a
 * space (found by its number) with a private customer from the main screen's release menu, and
 * guarantees a viewing with an agreement he signs with his stamp; the project's property side scans
 * the agreement's QR code, confirms it with his stamp, and both find it under my viewing agreements.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewingJobsTest {

    private Store.Account broker;
    private Store.Account property;

    @Before
    public void loggedIn() throws Exception {
        StartSupport.freshProcess();
        property = StartSupport.account("13900002461", "pass2461", true);
        property.truename = "钱物业";
        broker = StartSupport.account("13900002462", "pass2462", true);
        broker.truename = "孙经纪";
        StartSupport.logIn(broker);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA);
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private Records follows() throws Exception {
        return StartSupport.server().store().records("follow");
    }

    /** A stamp of the account with a picture on the server; its stamp_id. */
    private static String stamp(Store.Account owner, int colour) throws Exception {
        Store store = StartSupport.server().store();
        String path = "/image/public/uploads/signet/test" + owner.uid + ".png";
        store.putFile(path, MyListingSupport.jpeg(colour));
        return Json.text(store.records("signet").create("stamp_id", Json.object("uid", owner.uid, "url", path,
                "signet_type", "1")), "stamp_id");
    }

    /** The main screen's release menu item at this position, and the screen it opens. */
    private static Activity fromReleaseMenu(MainActivity main, int position) throws Exception {
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        GridView grid = (GridView) menu.getDialog().findViewById(R.id.show_to_up_pic_grid);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(StartSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        return DelegationTestSupport.startNext(main);
    }

    /** Picks the private customer of the viewing screen through the customer list. */
    private static void pickCustomer(EnteringSpaceActivity entering, String customer) throws Exception {
        StartSupport.click(entering.findViewById(R.id.enter_delegation));
        Intent ask = StartSupport.next(entering);
        SelectDelegationActivity select = (SelectDelegationActivity) StartSupport.start(ask);
        RecyclerView rows = (RecyclerView) select.findViewById(R.id.activity_select_delegation_rec);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        StartSupport.shot(select, "select-customer");
        StartSupport.click(MyListingSupport.row(rows, R.id.item_select_delegation_name, customer));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(entering).receiveResult(ask, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals(customer, text(entering, R.id.enter_delegation).getText().toString());
    }

    @Test
    public void aFollowUpIsRecordedOnADelegationFromItsDetail() throws Exception {
        String wtid = DelegationTestSupport.released("赵跟进", "13812342461");
        MainActivity main = DelegationTestSupport.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(1)).performClick();
        StartSupport.advance(100);
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.crm_list);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        View row = MyListingSupport.row(rows, R.id.delegation_rec_user, "委托人：赵跟进  13812342461");
        StartSupport.click(row);
        DelegationDetailsActivity detail = (DelegationDetailsActivity) DelegationTestSupport.startNext(main);
        assertTrue(StartSupport.waitFor(() -> text(detail, R.id.delegation_detail_slide).getText().length() > 0));
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        DelegationTestSupport.chooseInMenu(detail, "ShowToUpPermissonMenu", "录入跟进");
        Intent ask = StartSupport.next(detail);
        EnteringFollowActivity follow = (EnteringFollowActivity) StartSupport.start(ask);

        StartSupport.click(follow.findViewById(R.id.followType_text));
        DelegationTestSupport.chooseInMenu(follow, "ShowToUpMenu", "面谈");
        StartSupport.click(follow.findViewById(R.id.followLevel_text));
        DelegationTestSupport.chooseInMenu(follow, "ShowToUpMenu", "A级");
        text(follow, R.id.entering_introduce).setText("客户对国贸的户型满意，下周带老板来看");
        StartSupport.shot(follow, "entering-follow");
        StartSupport.click(follow.findViewById(R.id.btn_submit));
        assertTrue("the follow-up is sent", StartSupport.waitFor(follow::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(follow).getResultCode());

        List<JsonObject> mine = follows().list(Records.fieldIs("wtid", wtid), 1, 10).items;
        assertEquals(1, mine.size());
        assertEquals("6", Json.text(mine.get(0), "typeid"));
        assertEquals("A", Json.text(mine.get(0), "level"));
        assertEquals(broker.uid, Json.text(mine.get(0), "uid"));

        // the detail shows it once it comes back
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, null);
        ListView list = (ListView) detail.findViewById(R.id.delegation_details_list);
        assertTrue(StartSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("客户对国贸的户型满意，下周带老板来看", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.delegation_follow_content)).getText().toString());
    }

    @Test
    public void aViewingOfASpaceFoundByItsNumberIsRecordedFromTheReleaseMenu() throws Exception {
        String wtid = DelegationTestSupport.released("周看房", "13812342462");
        String kjid = MyListingSupport.office(property, "国贸 A座 1202 精装", 6.5);
        MainActivity main = DelegationTestSupport.openMain();
        EnteringSpaceActivity entering = (EnteringSpaceActivity) fromReleaseMenu(main, 5);

        StartSupport.click(entering.findViewById(R.id.enter_daikantype_layout));
        DelegationTestSupport.chooseInMenu(entering, "ShowToUpMenu", "普通带看");
        assertEquals("普通带看", text(entering, R.id.enter_daikantype).getText().toString());
        pickCustomer(entering, "周看房");

        // the space, by its number
        StartSupport.click(entering.findViewById(R.id.enter_text_daikan2));
        Intent ask = StartSupport.next(entering);
        FollowLookActivity look = (FollowLookActivity) StartSupport.start(ask);
        ReleaseSupport.dropPick(look.findViewById(R.id.First_type_tv), "空间编号");
        text(look, R.id.contacts_search_et).setText(kjid);
        StartSupport.click(look.findViewById(R.id.contacts_search_search));
        RecyclerView spaces = (RecyclerView) look.findViewById(R.id.follow_look_kongjianlist);
        assertTrue(StartSupport.waitFor(() -> spaces.getChildCount() == 1));
        StartSupport.shot(look, "follow-look");
        StartSupport.click(spaces.getChildAt(0));
        shadowOf(entering).receiveResult(ask, Activity.RESULT_OK, shadowOf(look).getResultIntent());
        FlowLayout tags = (FlowLayout) entering.findViewById(R.id.id_container);
        assertEquals(1, tags.getChildCount());
        assertEquals(kjid, tags.getChildAt(0).getTag());

        text(entering, R.id.entering_introduce).setText("客户看了1202，比较满意");
        StartSupport.shot(entering, "entering-space");
        StartSupport.click(entering.findViewById(R.id.common_right_tv));
        assertTrue("the viewing is sent", StartSupport.waitFor(entering::isFinishing));
        List<JsonObject> viewings = follows().list(Records.fieldIs("wtid", wtid), 1, 10).items;
        assertEquals(1, viewings.size());
        assertEquals("5", Json.text(viewings.get(0), "typeid"));
        assertEquals(kjid, Json.text(viewings.get(0), "dkkjid"));
        assertEquals("客户看了1202，比较满意", Json.text(viewings.get(0), "content"));
    }

    /** The viewing form from the release menu, an ordinary viewing (普通带看) of customer picked. */
    private static EnteringSpaceActivity ordinaryViewingOf(String customer) throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        EnteringSpaceActivity entering = (EnteringSpaceActivity) fromReleaseMenu(main, 5);
        StartSupport.click(entering.findViewById(R.id.enter_daikantype_layout));
        DelegationTestSupport.chooseInMenu(entering, "ShowToUpMenu", "普通带看");
        pickCustomer(entering, customer);
        return entering;
    }

    @Test
    public void aViewingOfTwoSpacesRecordsBoth() throws Exception {
        String wtid = DelegationTestSupport.released("冯两处", "13812342465");
        String first = MyListingSupport.office(property, "国贸 A座 1205", 6.5);
        String second = MyListingSupport.office(property, "国贸 A座 1206", 6.8);
        EnteringSpaceActivity entering = ordinaryViewingOf("冯两处");

        pickSpace(entering, first);
        pickSpace(entering, second);
        FlowLayout tags = (FlowLayout) entering.findViewById(R.id.id_container);
        assertEquals(2, tags.getChildCount());

        text(entering, R.id.entering_introduce).setText("客户看了两处");
        StartSupport.click(entering.findViewById(R.id.common_right_tv));
        assertTrue("the viewing is sent", StartSupport.waitFor(entering::isFinishing));
        JsonObject viewing = follows().list(Records.fieldIs("wtid", wtid), 1, 10).items.get(0);
        assertEquals(first + "," + second, Json.text(viewing, "dkkjid"));
    }

    @Test
    public void aSpaceIsAddedAfterAPickedAgainOneAndAllTagsWereRemoved() throws Exception {
        DelegationTestSupport.released("褚重选", "13812342466");
        String first = MyListingSupport.office(property, "国贸 A座 1207", 6.5);
        String second = MyListingSupport.office(property, "国贸 A座 1208", 6.8);
        EnteringSpaceActivity entering = ordinaryViewingOf("褚重选");
        pickSpace(entering, first);
        pickSpace(entering, second);
        pickSpace(entering, first);
        FlowLayout tags = (FlowLayout) entering.findViewById(R.id.id_container);
        assertEquals(2, tags.getChildCount());
        while (tags.getChildCount() > 0) {
            ((android.view.ViewGroup) tags.getChildAt(0)).getChildAt(1).performClick();
        }
        pickSpace(entering, second);
        assertEquals(1, tags.getChildCount());
        assertEquals(second, tags.getChildAt(0).getTag());
    }

    /** Picks the space with this number on the follow-look screen the viewing's space row opens. */
    private static void pickSpace(EnteringSpaceActivity entering, String kjid) throws Exception {
        StartSupport.click(entering.findViewById(R.id.enter_text_daikan2));
        Intent ask = StartSupport.next(entering);
        FollowLookActivity look = (FollowLookActivity) StartSupport.start(ask);
        ReleaseSupport.dropPick(look.findViewById(R.id.First_type_tv), "空间编号");
        text(look, R.id.contacts_search_et).setText(kjid);
        StartSupport.click(look.findViewById(R.id.contacts_search_search));
        RecyclerView spaces = (RecyclerView) look.findViewById(R.id.follow_look_kongjianlist);
        assertTrue(StartSupport.waitFor(() -> spaces.getChildCount() == 1));
        StartSupport.click(spaces.getChildAt(0));
        shadowOf(entering).receiveResult(ask, Activity.RESULT_OK, shadowOf(look).getResultIntent());
    }

    /** 添加私客: the name and phone, 办公, then the save button, until the form closes. */
    private static void addOffice(ReleaseFastDelegationActivity add, String name, String phone) throws Exception {
        text(add, R.id.et_contract_name).setText(name);
        text(add, R.id.et_contract_phone).setText(phone);
        StartSupport.click(add.findViewById(R.id.tv_contract_type));
        DelegationTestSupport.chooseInMenu(add, "ShowToUpMenu", "办公");
        StartSupport.click(add.findViewById(R.id.common_right_iv));
        assertTrue("the customer is added", StartSupport.waitFor(add::isFinishing));
        assertEquals("添加私客成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrivateCustomerAddedOnTheViewingScreenIsItsCustomer() throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        EnteringSpaceActivity entering = (EnteringSpaceActivity) fromReleaseMenu(main, 5);
        StartSupport.click(entering.findViewById(R.id.enter_delegation_add));
        assertTrue(StartSupport.waitFor(() -> shadowOf(entering).peekNextStartedActivity() != null));
        Intent ask = StartSupport.next(entering);
        ReleaseFastDelegationActivity add = (ReleaseFastDelegationActivity) StartSupport.start(ask);
        addOffice(add, "郑速录", "13812342464");
        shadowOf(entering).receiveResult(ask, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("郑速录", text(entering, R.id.enter_delegation).getText().toString());

        // one added from the customer list shows there by its name and phone, and 担保带看 picks it
        StartSupport.click(entering.findViewById(R.id.enter_daikantype_layout));
        DelegationTestSupport.chooseInMenu(entering, "ShowToUpMenu", "担保带看");
        StartSupport.click(entering.findViewById(R.id.enter_delegation));
        Intent pick = StartSupport.next(entering);
        SelectDelegationActivity select = (SelectDelegationActivity) StartSupport.start(pick);
        RecyclerView rows = (RecyclerView) select.findViewById(R.id.activity_select_delegation_rec);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        StartSupport.click(select.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null));
        ReleaseFastDelegationActivity quick = (ReleaseFastDelegationActivity) DelegationTestSupport.startNext(select);
        addOffice(quick, "赵一带", "13822220001");
        assertTrue(StartSupport.waitFor(() -> findText(rows, "赵一带") != null));
        View added = MyListingSupport.row(rows, R.id.item_select_delegation_name, "赵一带");
        assertEquals("13822220001", ((TextView) added.findViewById(R.id.item_select_delegation_phone)).getText().toString());
        StartSupport.click(added);
        shadowOf(entering).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("赵一带", text(entering, R.id.enter_delegation).getText().toString());

        // the consultant tab shows it with its customer and number
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(1)).performClick();
        StartSupport.advance(100);
        RecyclerView delegations = (RecyclerView) main.findViewById(R.id.crm_list);
        assertTrue(StartSupport.waitFor(() -> findText(delegations, "委托人：赵一带  13822220001") != null));
        View row = MyListingSupport.row(delegations, R.id.delegation_rec_user, "委托人：赵一带  13822220001");
        String number = ((TextView) row.findViewById(R.id.delegation_rec_num)).getText().toString();
        assertTrue(number, number.matches("委托编号：WT\\d{12}"));
        String time = ((TextView) row.findViewById(R.id.delegation_rec_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void aGuaranteedViewingsAgreementIsSignedAndThePropertySideConfirmsItByItsQrCode() throws Exception {
        String wtid = DelegationTestSupport.released("吴担保", "13812342463");
        MyListingSupport.office(property, "国贸 A座 1203", 6.0);
        stamp(broker, 0xFFCC3333);
        String propertyStamp = stamp(property, 0xFF3333CC);
        MainActivity main = DelegationTestSupport.openMain();
        EnteringSpaceActivity entering = (EnteringSpaceActivity) fromReleaseMenu(main, 7);

        StartSupport.click(entering.findViewById(R.id.enter_daikantype_layout));
        DelegationTestSupport.chooseInMenu(entering, "ShowToUpMenu", "担保带看");
        pickCustomer(entering, "吴担保");
        StartSupport.click(entering.findViewById(R.id.enter_project_layout));
        Intent ask = StartSupport.next(entering);
        VipProjectSearchActivity projects = (VipProjectSearchActivity) StartSupport.start(ask);
        RecyclerView rows = (RecyclerView) projects.findViewById(R.id.search_Vip_recycler);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        StartSupport.shot(projects, "vip-projects");
        View row = MyListingSupport.row(rows, R.id.item_project_title, "国贸示例大厦");
        StartSupport.click(row);
        shadowOf(entering).receiveResult(ask, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        assertEquals("国贸示例大厦", text(entering, R.id.enter_project).getText().toString());

        StartSupport.click(entering.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(() -> shadowOf(entering).peekNextStartedActivity() != null));
        PreviewAndCreditAgentActivity preview = (PreviewAndCreditAgentActivity) DelegationTestSupport.startNext(entering);
        assertEquals("吴担保", text(preview, R.id.custom_name_tv).getText().toString());
        assertEquals("钱物业", text(preview, R.id.property_name_tv).getText().toString());
        RecyclerView pages = (RecyclerView) preview.findViewById(R.id.credit_list);
        assertTrue(StartSupport.waitFor(() -> pages.getAdapter().getItemCount() == 2));
        StartSupport.shot(preview, "preview-agreement");
        StartSupport.click(preview.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null));
        LookProtocolDetailsActivity details = (LookProtocolDetailsActivity) DelegationTestSupport.startNext(preview);
        JsonObject agreement = StartSupport.server().store().records("viewingAgreement")
                .list(Records.fieldIs("wtid", wtid), 1, 10).items.get(0);
        assertEquals(property.uid, Json.text(agreement, "vipuid"));
        assertTrue(StartSupport.waitFor(() -> Json.text(agreement, "dk_id").equals(text(details, R.id.look_num_lv).getText().toString())));
        ImageView qr = (ImageView) details.findViewById(R.id.pic_qrcode);
        assertEquals(View.VISIBLE, details.findViewById(R.id.qrcode_ll).getVisibility());
        StartSupport.shot(details, "look-protocol-details");
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/qr.png")) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String scanned = read(code);

        // the property side scans it from his release menu and confirms it
        StartSupport.freshProcess();
        StartSupport.logIn(property);
        MainActivity propertyMain = DelegationTestSupport.openMain();
        ORCodeActivity scan = (ORCodeActivity) fromReleaseMenu(propertyMain, 6);
        Intent camera = StartSupport.next(scan);
        assertEquals("com.xys.libzxing.zxing.activity.CaptureActivity", camera.getComponent().getClassName());
        Bundle result = new Bundle();
        result.putString("result", scanned);
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(result));
        Intent confirmAsk = StartSupport.next(scan);
        assertEquals(LookConfirmPropertyActivity.class.getName(), confirmAsk.getComponent().getClassName());
        assertEquals(Json.text(agreement, "id"), confirmAsk.getStringExtra("look_id"));
        LookConfirmPropertyActivity confirm = (LookConfirmPropertyActivity) StartSupport.start(confirmAsk);
        assertTrue(StartSupport.waitFor(() -> "吴担保".equals(text(confirm, R.id.custom_name_tv).getText().toString())));
        StartSupport.shot(confirm, "look-confirm-property");
        StartSupport.click(confirm.findViewById(R.id.common_right_iv));
        Records agreements = StartSupport.server().store().records("viewingAgreement");
        assertTrue("the agreement is confirmed", StartSupport.waitFor(() -> "1".equals(Json.text(
                agreements.get(Json.text(agreement, "id")), "status"))));
        assertEquals(propertyStamp, Json.text(StartSupport.server().store().records("viewingAgreement")
                .get(Json.text(agreement, "id")), "wystampid"));

        // it is in his history of viewing agreements (me tab)
        ((RadioButton) ((RadioGroup) propertyMain.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        StartSupport.advance(100);
        MyFollowActivity mine = (MyFollowActivity) MyListingSupport.fromMeTab(propertyMain, R.id.my_look_protocol, MyFollowActivity.class);
        ((ViewPager) mine.findViewById(R.id.agreement_viewpager)).setCurrentItem(1);
        StartSupport.advance(100);
        assertTrue(StartSupport.waitFor(() -> findText(mine.getWindow().getDecorView(), Json.text(agreement, "dk_id")) != null));
        StartSupport.shot(mine, "my-follow-history");
    }

    @Test
    public void aFollowUpNeedsItsTypeAndAGuaranteedViewingNeedsAStamp() throws Exception {
        Store.Account unstamped = StartSupport.account("13900002463", "pass2463", true);
        unstamped.truename = "郑经纪";
        StartSupport.logIn(unstamped);
        String wtid = DelegationTestSupport.released("郑规则", "13812342464");
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), EnteringFollowActivity.class)
                .putExtra("iswt", 0).putExtra("object", "3").putExtra("objectid", wtid);
        EnteringFollowActivity follow = (EnteringFollowActivity) StartSupport.start(ask);
        text(follow, R.id.entering_introduce).setText("没有类型");
        StartSupport.click(follow.findViewById(R.id.btn_submit));
        assertEquals("请选择跟进类型", ShadowToast.getTextOfLatestToast());
        assertTrue(follows().list(Records.fieldIs("wtid", wtid), 1, 10).items.isEmpty());

        MyListingSupport.office(property, "国贸 A座 1204", 6.0);
        MainActivity main = DelegationTestSupport.openMain();
        EnteringSpaceActivity entering = (EnteringSpaceActivity) fromReleaseMenu(main, 5);
        StartSupport.click(entering.findViewById(R.id.enter_daikantype_layout));
        DelegationTestSupport.chooseInMenu(entering, "ShowToUpMenu", "担保带看");
        pickCustomer(entering, "郑规则");
        StartSupport.click(entering.findViewById(R.id.enter_project_layout));
        Intent projectAsk = StartSupport.next(entering);
        VipProjectSearchActivity projects = (VipProjectSearchActivity) StartSupport.start(projectAsk);
        RecyclerView rows = (RecyclerView) projects.findViewById(R.id.search_Vip_recycler);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0));
        StartSupport.click(MyListingSupport.row(rows, R.id.item_project_title, "国贸示例大厦"));
        shadowOf(entering).receiveResult(projectAsk, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        StartSupport.click(entering.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(() -> "请先在【我的-签章管理】中创建一个签章".equals(ShadowToast.getTextOfLatestToast())));
        Intent next = shadowOf(entering).peekNextStartedActivity();
        assertTrue(next == null || !PreviewAndCreditAgentActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    private static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        java.util.Map<DecodeHintType, Object> hints = new java.util.EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
    }

    private static View findText(View v, String text) {
        return DelegationTestSupport.findText(v, text);
    }
}
