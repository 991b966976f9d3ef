package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * The rules the release jobs rest on: what the forms require before they send anything, the
 * server's audit of a rent out of range (confirmed by the broker, then taken), and a map point
 * that must be marked before it is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRulesTest {

    private static List<JsonObject> listings(Store.Account broker) throws Exception {
        return StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 10).items;
    }

    /** The office form filled up to its photo, on the survey's room A 12 1201. */
    private static FragmentActivity officeWithoutPhoto(String price) throws Exception {
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        ReleaseSupport.type(form, R.id.tv_space_title, "国贸写字楼");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.input_title_min_limit), ShadowToast.getTextOfLatestToast());

        ReleaseSupport.type(form, R.id.tv_space_title, "国贸写字楼十二层整层出租");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("盘源不能为空", ShadowToast.getTextOfLatestToast());
        StartSupport.click(form.findViewById(R.id.rl_space_seat));
        assertEquals("请先选择盘源!", ShadowToast.getTextOfLatestToast());

        pickProject(form);
        ReleaseSupport.pickFrom(form, form.findViewById(R.id.rl_space_seat), "A");
        StartSupport.click(form.findViewById(R.id.rl_space_floor));
        ReleaseSupport.pick(form, "12");
        StartSupport.click(form.findViewById(R.id.rl_room_number));
        ReleaseSupport.pick(form, "1201");
        ReleaseSupport.type(form, R.id.space_price, price);
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择价格单位", ShadowToast.getTextOfLatestToast());
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择装修规格", ShadowToast.getTextOfLatestToast());
        StartSupport.click(form.findViewById(R.id.decorate_spinner));
        ReleaseSupport.pick(form, "毛坯");
        return form;
    }

    /** The office form's project picked: the first one the search for 国贸 finds. */
    private static void pickProject(FragmentActivity form) throws Exception {
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        StartSupport.advance(900);
        android.support.v7.widget.RecyclerView projects = (android.support.v7.widget.RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() > 0));
        StartSupport.click(projects.getChildAt(0));
        ReleaseSupport.back(form, search);
    }

    @Test
    public void aProjectPickedWithoutItsBuildingIsNotSent() throws Exception {
        ReleaseSupport.broker("13900000210");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        ReleaseSupport.type(form, R.id.tv_space_title, "国贸写字楼十二层整层出租");
        pickProject(form);
        assertEquals("国贸示例大厦", ((TextView) form.findViewById(R.id.tv_space_source)).getText().toString());
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("栋座不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theOfficeFormSendsNothingUntilItsRequiredFieldsAndAPhotoAreThere() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000207");
        FragmentActivity form = officeWithoutPhoto("6");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("空间图至少选择1张", ShadowToast.getTextOfLatestToast());
        StartSupport.advance(500);
        assertTrue("nothing was sent", listings(broker).isEmpty());
    }

    @Test
    public void aRentOutOfTheAuditedRangeIsRefusedUntilTheBrokerConfirmsIt() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000208");
        FragmentActivity form = officeWithoutPhoto("80");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the server's refusal is shown", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.order_content) != null));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点",
                ((TextView) warning.findViewById(R.id.order_content)).getText().toString());
        assertEquals("去修改", ((TextView) warning.findViewById(R.id.order_ok)).getText().toString());
        assertTrue(listings(broker).isEmpty());

        StartSupport.click(warning.findViewById(R.id.order_think));
        assertEquals("继续提交", ((TextView) warning.findViewById(R.id.order_think)).getText().toString());
        assertTrue("confirmed, the listing is taken", StartSupport.waitFor(form::isFinishing));
        assertEquals("80", Json.text(listings(broker).get(0), "price"));
        assertEquals("1", Json.text(listings(broker).get(0), "pricepass"));
    }

    @Test
    public void aCommissionOfOneAndAHalfMonthsIsSentAsEntered() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000211");
        FragmentActivity form = officeWithoutPhoto("6");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.click(form.findViewById(R.id.commission_select_bt));
        Dialog brokerage = ShadowDialog.getLatestDialog();
        ((EditText) brokerage.findViewById(R.id.dialog_brokerage_month_edit)).setText("1.5");
        StartSupport.click(brokerage.findViewById(R.id.dialog_brokerage_confirm));
        assertEquals("1.5", ((TextView) form.findViewById(R.id.commission_select_bt)).getText().toString());
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the listing is taken", StartSupport.waitFor(form::isFinishing));
        assertEquals("1.5", Json.text(listings(broker).get(0), "commission"));
    }

    @Test
    public void aPlaceIsSubmittedOnlyOnceItsDistrictIsChosenAndAPointMarked() throws Exception {
        ReleaseSupport.broker("13900000209");
        Activity map = StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), StoreMarkInMapActivity.class)
                .putExtra("cityName", (String) null).putExtra("disName", (String) null).putExtra("businessName", (String) null)
                .putExtra("lng", (String) null).putExtra("lat", (String) null));
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        assertEquals(map.getString(R.string.city_empty_fail), ShadowToast.getTextOfLatestToast());
        ReleaseSupport.dropPick(map.findViewById(R.id.select_city_tv), "上海");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_distric_tv), "浦东");
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        assertEquals(map.getString(R.string.position_empty_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
    }
}
