/*
 * Drives the broker's profile screen against the server store, starting from the main screen. A
 * broker account is logged in before each test. The test then opens the screens that the profile
 * screen starts and hands each screen's result back to its caller by hand. The account object
 * holds the same fields the app loads and saves, so tests write its fields to set up a profile and
 * read them afterwards to check what the app sent. The first test covers every edit, including the
 * avatar upload. The second covers what an unfinished profile is refused for.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.ImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.server.Json;
import standin.server.Store;

/**
 * The broker edits the profile from the me tab (name through the one-field screen, sex from
 * the menu, the service area through the city and business-area pickers, the avatar from the
 * album and the crop screen), and completes it when the main screen asks for that.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * The logged-in account, made anew before every test; the app's saves land in its fields,
     * which is how the assertions check them.
     */
    private Store.Account broker;

    @Before
    public void loggedIn() throws Exception {
        // Both tests start from a named broker with no service area; the second test clears the
        // name again before the main screen opens.
        broker = ReleaseSupport.broker("13900002761");
        broker.truename = "赵六";
        broker.areaids = "";
    }

    /**
     * Starts the main screen and returns it only once its profile load has filled the stored
     * preferences.
     */
    private MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The friends address is only set once the main screen's profile request has answered, so
        // waiting on it means the me tab has data before anything is clicked.
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /**
     * Returns null instead of throwing when the id is missing from the current layout, so the
     * waits that call it keep polling.
     */
    private static String text(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The screen the intent starts, run until it closes; its answer goes back to the caller. */
    private static Activity answer(Activity caller, Intent started, Activity screen) {
        // The screen's result code and data are handed to the caller by hand once the screen
        // finishes; the 100 ms advance lets the caller's result handler and what it starts run.
        assertTrue(StartSupport.waitFor(screen::isFinishing));
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        StartSupport.advance(100);
        return caller;
    }

    @Test
    public void theBrokerEditsNameSexServiceAreaAndAvatarFromTheMeTab() throws Exception {
        MainActivity main = openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        // The me tab shows the name only after its own load, hence the wait.
        assertTrue(StartSupport.waitFor(() -> "赵六".equals(text(main, R.id.name_identity))));
        StartSupport.click(main.findViewById(R.id.rank_ll));
        Intent opened = StartSupport.next(main);
        // From the me tab the profile screen opens in edit mode, 0; the default of 1 makes the
        // check fail if the extra is missing.
        assertEquals(0, opened.getIntExtra("isPerfectInfo", 1));
        Activity info = StartSupport.start(opened);
        assertEquals(MyInfoActivity.class, info.getClass());
        assertTrue(StartSupport.waitFor(() -> "13900002761".equals(text(info, R.id.tip_phone_tv))));

        // the name, on the one-field screen
        StartSupport.click(info.findViewById(R.id.name_rl));
        Intent nameIntent = StartSupport.next(info);
        // The current name is passed in so the one-field screen opens filled.
        assertEquals("赵六", nameIntent.getStringExtra("CONTENT"));
        Activity input = StartSupport.start(nameIntent);
        assertEquals("真实姓名", text(input, R.id.common_text_tv));
        ((EditText) input.findViewById(R.id.et_content)).setText("赵小六");
        StartSupport.click(input.findViewById(R.id.common_right_tv));
        // After the answer, both the profile screen's label and the account on the server must
        // carry the new name.
        answer(info, nameIntent, input);
        assertEquals("赵小六", text(info, R.id.tip_name_tv));
        assertEquals("赵小六", broker.truename);

        // the sex, from the menu
        StartSupport.click(info.findViewById(R.id.sex_rl));
        // Opens the sex menu and picks the entry showing this text.
        ReleaseSupport.pick((FragmentActivity) info, "女");
        assertTrue(StartSupport.waitFor(() -> "女".equals(text(info, R.id.tip_sex_tv))));

        // the service area: a city, then its business areas
        StartSupport.click(info.findViewById(R.id.select_zone_ll));
        Intent cityIntent = StartSupport.next(info);
        Activity cities = StartSupport.start(cityIntent);
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.recyclerview);
        // The city list fills asynchronously, so the wait needs both rows and the wanted city
        // before the count label is read.
        assertTrue(StartSupport.waitFor(() -> cityList.getChildCount() > 0 && ReleaseSupport.find(cityList, "北京") != null));
        assertEquals("已开通2个城市", text(cities, R.id.tv_tip));
        View beijing = ReleaseSupport.find(cityList, "北京");
        // find returns the text view inside a row; climbing to the list's direct child reaches the
        // row itself, whose click opens the business-area screen.
        while (beijing.getParent() != cityList) {
            beijing = (View) beijing.getParent();
        }
        StartSupport.click(beijing);
        Intent areaIntent = StartSupport.next(cities);
        assertEquals("北京", areaIntent.getStringExtra("cityname"));
        Activity areas = StartSupport.start(areaIntent);
        ExpandableListView areaList = (ExpandableListView) areas.findViewById(R.id.expandableListView);
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(areaList, "朝阳") != null));
        // the group 朝阳 under the list's head, then its business area 国贸
        areaList.performItemClick(areaList.getChildAt(1), 1, 0);
        StartSupport.advance(100);
        areaList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        areaList.layout(0, 0, 720, 1200);
        View guomao = ReleaseSupport.find(areaList, "国贸");
        assertNotNull(guomao);
        // The check image sits in the same row as the area title, so it is reached through the
        // title's parent.
        StartSupport.click(((View) guomao.getParent()).findViewById(R.id.child_img));
        StartSupport.click(areas.findViewById(R.id.common_right_tv));
        // The area screen answers the city screen, which then finishes and passes the choice on to
        // the profile screen; the saved ids and the region label are then checked.
        answer(cities, areaIntent, areas);
        assertTrue(cities.isFinishing());
        assertTrue(StartSupport.waitFor(() -> "5011".equals(broker.areaids)));
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(info.findViewById(R.id.region_content), "朝阳-国贸") != null));

        // the avatar: a photo from the album, cropped, uploaded
        StartSupport.click(info.findViewById(R.id.modify_img_rl));
        ReleaseSupport.pick((FragmentActivity) info, "从相册选择");
        Intent album = StartSupport.next(info);
        assertEquals(CustomAlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // Writes a real 64×64 JPEG so the crop and upload steps have a readable file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ImageEntity picked = new ImageEntity();
        picked.setImagePath(photo.getPath());
        ArrayList<ImageEntity> pickedList = new ArrayList<>();
        pickedList.add(picked);
        // The album's result carries the picked entries; the profile screen answers it by starting
        // the crop screen instead of uploading.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("myEntities", pickedList));
        Intent crop = StartSupport.next(info);
        assertEquals(EditImageActivity.class.getName(), crop.getComponent().getClassName());
        // The edited path points at the same file, so the crop result carries the uncropped photo.
        picked.setEditedImageFile(photo.getPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("edited_image_list", pickedList));
        assertTrue(StartSupport.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast())));
        // Reads the broker's first profile record; its face path must start with face/, and the
        // main screen's stored avatar address must end with it.
        String face = Json.text(StartSupport.server().store().records("profile")
                .list(standin.server.Records.fieldIs("uid", broker.uid), 1, 1).items.get(0), "face");
        assertTrue(face, face.startsWith("face/"));
        // the me tab reads the profile again: the new avatar's address
        assertTrue(StartSupport.waitFor(() -> PreferUserUtils.getInstance(main).getFace().endsWith(face)));

        // opened again, the screen shows what the server keeps
        Activity again = StartSupport.start(new Intent(main, MyInfoActivity.class).putExtra("isPerfectInfo", 0));
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(again.findViewById(R.id.region_content), "朝阳-国贸") != null
                && "赵小六".equals(text(again, R.id.tip_name_tv)) && "女".equals(text(again, R.id.tip_sex_tv))));
    }

    @Test
    public void anEmptyNameIsNotSentAndAnIncompleteProfileIsRefused() throws Exception {
        // An empty name makes the main screen start the profile screen by itself, in completing
        // mode, 1.
        broker.truename = "";
        MainActivity main = openMain();
        // an account without a name is asked to complete its profile first
        Intent opened = StartSupport.next(main);
        assertEquals(MyInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("isPerfectInfo", 0));
        Activity info = StartSupport.start(opened);
        // In completing mode the submit button shows.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_submit).getVisibility());

        // Submit checks the name first, so with none the name toast comes and the screen stays.
        StartSupport.click(info.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> "请填写真实姓名".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!info.isFinishing());

        StartSupport.click(info.findViewById(R.id.name_rl));
        Activity input = StartSupport.start(StartSupport.next(info));
        // An empty entry is refused on the one-field screen itself and it stays open.
        StartSupport.click(input.findViewById(R.id.common_right_tv));
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!input.isFinishing());
        ((EditText) input.findViewById(R.id.et_content)).setText("钱七");
        StartSupport.click(input.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(input::isFinishing));

        // With the name set, the next check is the service area.
        StartSupport.click(info.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> "请选择所在区域".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!info.isFinishing());

        // Gives the account an area directly, without the pickers the first test covers; with name
        // and area both present the submit closes the screen.
        broker.areaids = "5021";
        StartSupport.click(info.findViewById(R.id.btn_submit));
        assertTrue("complete: the screen closes", StartSupport.waitFor(info::isFinishing));
    }
}
