package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.database.SpaceInfoBiz;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Store;

/**
 * Listing drafts kept on the phone. A broker saves a half-filled release form to the draft
 * box (存草稿), finds it under 我的房源's drafts, resumes it in the draft screen of its kind with
 * its photo, and publishes it; a draft he no longer wants he deletes from the box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftJobsTest {

    /** Saves the release form to the draft box with its 存草稿 button and closes it. */
    private static void saveDraftAndLeave(Activity form) {
        ShadowToast.reset();
        StartSupport.click(form.findViewById(R.id.btn_draft));
        assertTrue("the draft is saved", StartSupport.waitFor(() -> "已保存到草稿箱".equals(ShadowToast.getTextOfLatestToast())));
        StartSupport.click(form.findViewById(R.id.common_back_btn_iv));
        assertTrue(form.isFinishing());
    }

    /** The drafts on the phone of this broker. */
    private static List<SpaceInfo> phoneDrafts(Store.Account broker) {
        return new SpaceInfoBiz(RuntimeEnvironment.getApplication()).querySpaceInfo(broker.uid);
    }

    /** The draft box of 我的房源 once it lists this many drafts. */
    private static ListView draftBox(Activity mine, int count) {
        StartSupport.click(mine.findViewById(R.id.draft_select));
        ListView drafts = (ListView) mine.findViewById(R.id.draft_recyclerview);
        assertTrue("the draft box lists " + count, StartSupport.waitFor(() -> drafts.getAdapter() != null
                && drafts.getAdapter().getCount() == count && drafts.getChildCount() == count));
        return drafts;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the draft box with this title. */
    private static int row(ListView drafts, String title) {
        assertTrue(StartSupport.waitFor(() -> drafts.getChildCount() == drafts.getAdapter().getCount()));
        for (int i = 0; i < drafts.getChildCount(); i++) {
            if (title.equals(text(drafts.getChildAt(i), R.id.draft_list_title))) {
                return i;
            }
        }
        throw new AssertionError("no draft " + title);
    }

    /** The draft screen the row opens, started with the extras the draft box puts. */
    private static Activity resume(Activity mine, ListView drafts, int row, Class<? extends Activity> screen) throws Exception {
        StartSupport.advance(700);
        drafts.performItemClick(drafts.getChildAt(row), row, row);
        Activity draft = ReleaseSupport.opened(mine, screen.getName());
        assertTrue(draft.getIntent().hasExtra("tempKjId"));
        return draft;
    }

    @Test
    public void theReleaseFormsKeepSavingThemselvesAfterAPickerCoveredThem() throws Exception {
        ReleaseSupport.broker("13900009113");
        String[] countdowns = {"autoSaveCountdown", "autoSaveCountdown", "draftCountdown"};
        for (int position = 0; position < 3; position++) {
            Activity form = ReleaseSupport.release(position);
            StartSupport.coverAndReturn(form);
            // the minute until the next auto-save, cut short
            java.lang.reflect.Field countdown = form.getClass().getDeclaredField(countdowns[position]);
            countdown.setAccessible(true);
            countdown.setInt(null, 2);
            ShadowToast.reset();
            assertTrue(form.getClass().getSimpleName() + " saves itself",
                    StartSupport.waitFor(() -> "已自动保存到草稿箱".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void theWarehouseAndLandFormsKeepSavingThemselvesAfterAPickerCoveredThem() throws Exception {
        ReleaseSupport.broker("13900009114");
        Class<?>[] forms = {ReleaseCangActivity.class, ReleaseLandActivity.class};
        String[] countdowns = {"autoSaveCountdown", "countdown"};
        for (int i = 0; i < forms.length; i++) {
            FragmentActivity form = (FragmentActivity) StartSupport.start(new android.content.Intent(RuntimeEnvironment.getApplication(), forms[i]));
            if (form instanceof ReleaseLandActivity) {
                ReleaseSupport.pickFrom(form, form.findViewById(R.id.delivery_spinner), "净地");
                ReleaseSupport.pickFrom(form, form.findViewById(R.id.land_nature_spinner), "工业用地");
            }
            StartSupport.coverAndReturn(form);
            java.lang.reflect.Field countdown = forms[i].getDeclaredField(countdowns[i]);
            countdown.setAccessible(true);
            countdown.setInt(null, 2);
            ShadowToast.reset();
            assertTrue(forms[i].getSimpleName() + " saves itself",
                    StartSupport.waitFor(() -> "已自动保存到草稿箱".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void aLandFormIsSavedAsADraftBeforeItsPickersAreSet() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900009115");
        Activity form = StartSupport.start(new android.content.Intent(RuntimeEnvironment.getApplication(), ReleaseLandActivity.class));
        ReleaseSupport.type(form, R.id.tv_land_title, "城东工业用地整块转让");
        saveDraftAndLeave(form);
        assertEquals(1, phoneDrafts(broker).size());
    }

    @Test
    public void aFactoryDraftSavedWithoutPowerHoldsNoMaxPowerOnceThePowerIsTurnedOn() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900009116");
        FragmentActivity factory = (FragmentActivity) ReleaseSupport.release(1);
        ReleaseSupport.type(factory, R.id.tv_industry_title, "园区无电力厂房草稿");
        ReleaseSupport.slide(factory.findViewById(R.id.ispower_tog_switch), 0.9f);
        saveDraftAndLeave(factory);
        assertEquals("2", phoneDrafts(broker).get(0).getIs_electricity());

        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        ListView drafts = draftBox(mine, 1);
        FragmentActivity draft = (FragmentActivity) resume(mine, drafts, 0, DraftIndustryActivity.class);
        TextView title = (TextView) draft.findViewById(R.id.tv_industry_title);
        assertTrue(StartSupport.waitFor(() -> "园区无电力厂房草稿".contentEquals(title.getText())));
        ReleaseSupport.slide(draft.findViewById(R.id.ispower_tog_switch), 0.1f);
        assertEquals("the max power field is empty, its hint shown", "",
                ((TextView) draft.findViewById(R.id.et_industry_maxpower)).getText().toString());
        saveDraftAndLeave(draft);
        assertEquals("1", phoneDrafts(broker).get(0).getIs_electricity());
        assertTrue("no max power is kept", android.text.TextUtils.isEmpty(phoneDrafts(broker).get(0).getMost_powerful()));
    }

    @Test
    public void anOfficeSavedAsADraftIsResumedFromTheDraftBoxAndPublished() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900009111");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        ReleaseSupport.type(form, R.id.tv_space_title, "国贸核心区写字楼整层草稿");
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        StartSupport.advance(900);
        RecyclerView projects = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() > 0));
        StartSupport.click(projects.getChildAt(0));
        ReleaseSupport.back(form, search);
        ReleaseSupport.pickFrom(form, form.findViewById(R.id.rl_space_seat), "A");
        StartSupport.click(form.findViewById(R.id.rl_space_floor));
        ReleaseSupport.pick(form, "12");
        StartSupport.click(form.findViewById(R.id.rl_room_number));
        ReleaseSupport.pick(form, "1202");
        ReleaseSupport.type(form, R.id.space_price, "6.8");
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        saveDraftAndLeave(form);
        assertEquals(1, phoneDrafts(broker).size());

        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        ListView drafts = draftBox(mine, 1);
        View row = drafts.getChildAt(0);
        assertEquals("国贸核心区写字楼整层草稿", text(row, R.id.draft_list_title));
        assertEquals("办公", text(row, R.id.draft_list_type));
        assertEquals("本地草稿", text(row, R.id.draft_list_source));
        StartSupport.shot(mine, "draft-box");

        FragmentActivity draft = (FragmentActivity) resume(mine, drafts, 0, DraftOfficeActivity.class);
        TextView title = (TextView) draft.findViewById(R.id.tv_space_title);
        assertTrue("the draft screen holds the draft", StartSupport.waitFor(() -> "国贸核心区写字楼整层草稿".contentEquals(title.getText())));
        assertEquals("国贸示例大厦", ((TextView) draft.findViewById(R.id.tv_space_source)).getText().toString());
        assertEquals("6.8", ((TextView) draft.findViewById(R.id.space_price)).getText().toString());
        RecyclerView photos = (RecyclerView) draft.findViewById(R.id.entering_rec);
        assertTrue("with its photo", StartSupport.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1));
        StartSupport.shot(draft, "draft-office");

        StartSupport.click(draft.findViewById(R.id.decorate_spinner));
        ReleaseSupport.pick(draft, "精装");
        StartSupport.click(draft.findViewById(R.id.btn_submit));
        assertTrue("the draft screen closes once published", StartSupport.waitFor(draft::isFinishing));

        List<JsonObject> mineOnServer = MyListingSupport.listingsOf(broker);
        assertEquals(1, mineOnServer.size());
        assertEquals("国贸核心区写字楼整层草稿", Json.text(mineOnServer.get(0), "title"));
        assertEquals("1202", Json.text(mineOnServer.get(0), "roomnumber"));
        assertEquals("6.8", Json.text(mineOnServer.get(0), "price"));
        assertEquals("the photo went up", 1, mineOnServer.get(0).getAsJsonArray("picarr").size());
        assertTrue("the draft is gone from the phone", StartSupport.waitFor(() -> phoneDrafts(broker).isEmpty()));
        assertTrue("and from the box", StartSupport.waitFor(() -> drafts.getAdapter().getCount() == 0));
    }

    @Test
    public void aFactoryDraftNeedsItsRoomNumberBeforeItIsSentAndAStoreDraftIsDeleted() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900009112");
        FragmentActivity factory = (FragmentActivity) ReleaseSupport.release(1);
        ReleaseSupport.type(factory, R.id.tv_industry_title, "中关村园区厂房草稿");
        ReleaseSupport.takePhoto(factory, R.id.entering_addImg);
        saveDraftAndLeave(factory);
        StartSupport.advance(1000);
        Thread.sleep(1100); // a draft's time is the wall clock's, to the second
        FragmentActivity store = (FragmentActivity) ReleaseSupport.release(2);
        ReleaseSupport.type(store, R.id.tv_store_title, "国贸临街铺面草稿");
        saveDraftAndLeave(store);

        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        ListView drafts = draftBox(mine, 2);
        assertEquals("newest first", "国贸临街铺面草稿", text(drafts.getChildAt(0), R.id.draft_list_title));
        assertEquals("商铺", text(drafts.getChildAt(0), R.id.draft_list_type));
        assertEquals("工业", text(drafts.getChildAt(1), R.id.draft_list_type));

        FragmentActivity draft = (FragmentActivity) resume(mine, drafts, 1, DraftIndustryActivity.class);
        TextView title = (TextView) draft.findViewById(R.id.tv_industry_title);
        assertTrue(StartSupport.waitFor(() -> "中关村园区厂房草稿".contentEquals(title.getText())));
        RecyclerView photos = (RecyclerView) draft.findViewById(R.id.entering_rec);
        assertTrue("with its photo", StartSupport.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1));
        StartSupport.shot(draft, "draft-industry");
        StartSupport.click(draft.findViewById(R.id.btn_submit));
        assertEquals("门牌号不能为空", ShadowToast.getTextOfLatestToast());
        StartSupport.advance(500);
        assertTrue("nothing was sent", MyListingSupport.listingsOf(broker).isEmpty());
        StartSupport.click(draft.findViewById(R.id.common_back_btn_iv));

        Activity storeDraft = resume(mine, drafts, row(drafts, "国贸临街铺面草稿"), DraftStoreActivity.class);
        TextView storeTitle = (TextView) storeDraft.findViewById(R.id.tv_store_title);
        assertTrue("the store draft opens in its own screen", StartSupport.waitFor(() -> "国贸临街铺面草稿".contentEquals(storeTitle.getText())));
        StartSupport.shot(storeDraft, "draft-store");
        StartSupport.click(storeDraft.findViewById(R.id.common_back_btn_iv));

        // a long press on the store draft's row
        assertTrue(StartSupport.waitFor(() -> drafts.getChildCount() == 2));
        int storeRow = row(drafts, "国贸临街铺面草稿");
        drafts.getOnItemLongClickListener().onItemLongClick(drafts, drafts.getChildAt(storeRow), storeRow, storeRow);
        Dialog delete = ShadowDialog.getLatestDialog();
        View box = delete.getWindow().getDecorView();
        box.measure(View.MeasureSpec.makeMeasureSpec(612, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(358, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 612, 358);
        MyListingSupport.shot(delete, "draft-delete");
        StartSupport.click(delete.findViewById(R.id.draft_ok));
        assertTrue("the store draft is gone from the box", StartSupport.waitFor(() -> drafts.getAdapter().getCount() == 1
                && drafts.getChildCount() == 1 && "中关村园区厂房草稿".equals(text(drafts.getChildAt(0), R.id.draft_list_title))));
        assertEquals("and from the phone", 1, phoneDrafts(broker).size());
        assertEquals("2", phoneDrafts(broker).get(0).getType_id());
    }
}
