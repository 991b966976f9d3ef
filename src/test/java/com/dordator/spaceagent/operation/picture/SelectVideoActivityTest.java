package com.dordator.spaceagent.operation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.widgets.ShowToUpVideoMenu;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.space.activity.ReleaseBaseActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseForm;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * On the office form an agent picks a video of the phone (the video row's 从相册选择视频);
 * it is uploaded to the video service with the STS token the server handed out (the upload
 * stand-in reads the file and answers its id) and the server keeps that id with the draft.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectVideoActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000251", "abc123");
        SaTestSupport.logIn(server, agent);
        PhoneMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the add menu of the video row and taps 从相册选择视频: the video picker opens for a result. */
    static SelectVideoActivity pickVideo(ReleaseForm form, ShadowActivity.IntentForResult[] started) throws Exception {
        RecyclerView videos = (RecyclerView) form.row(R.string.sa_space_upload_video).findViewById(R.id.rv_select_images);
        SaTestSupport.click(videos.getChildAt(0));
        ShowToUpVideoMenu menu = (ShowToUpVideoMenu) form.screen.getSupportFragmentManager().findFragmentByTag(ShowToUpVideoMenu.TAG);
        SaTestSupport.click(menu.getView().findViewById(R.id.tv_menu_second));
        SelectVideoActivity picker = form.open(SelectVideoActivity.class, started);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.select_video_rec);
        SaTestSupport.idleUntil(() -> grid.getChildCount() > 0);
        return picker;
    }

    @Test
    public void aPickedVideoIsUploadedAndItsIdKeptWithTheDraft() throws Exception {
        File video = PhoneMedia.addVideo("tour.mp4", 12000);
        ReleaseBaseActivity screen = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_space_ll, ReleaseSpaceActivity.class);
        ReleaseForm form = new ReleaseForm(screen);
        form.type(R.string.sa_space_title, R.id.et_value, "草稿：带视频的写字楼");

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        SelectVideoActivity picker = pickVideo(form, started);
        StartSupport.shot(picker, "select-video");
        SaTestSupport.click(((RecyclerView) picker.findViewById(R.id.select_video_rec)).getChildAt(0));
        form.answer(started[0], picker);
        java.util.Vector<?> videos = (java.util.Vector<?>) screen.findItemByTitle(R.string.sa_space_upload_video).getData();
        SaTestSupport.idleUntil(() -> videos.size() == 2 && ((VideoEntity) videos.get(1)).getUploadState() == 2);
        assertEquals(2, ((VideoEntity) videos.get(1)).getUploadState());
        StartSupport.shot(screen, "release-office-video");

        SaTestSupport.click(screen.findViewById(R.id.ll_save_draft));
        SaTestSupport.idleUntil(screen::isFinishing);

        assertEquals("发布写字楼草稿成功", ShadowToast.getTextOfLatestToast());
        JsonObject draft = server.store().records("listing").list(Records.fieldIs("uid", agent.uid), 1, 1).items.get(0);
        assertEquals(PhoneMedia.md5(video), Json.text(draft, "videoid"));
        assertTrue(server.log().lines().toString().contains("index/UploadVideo/getStsToken"));
    }
}
