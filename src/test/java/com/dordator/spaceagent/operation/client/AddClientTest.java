package com.dordator.spaceagent.operation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.housing.common.widgets.conditionfragment.ConditionKeyValueListFragment;
import com.dordator.housing.common.widgets.universalitem.EditItemView;
import com.dordator.housing.common.widgets.universalitem.EditMinMaxAreaItemView;
import com.dordator.housing.common.widgets.universalitem.EditSelectItemView;
import com.dordator.housing.common.widgets.universalitem.EditVerticalItemView;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.mine.HandleInsertEntrustParam;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.AddClientActivity;
import com.dordator.spaceagent.operation.client.activity.CitySelectActivity;
import com.dordator.spaceagent.operation.client.activity.MyClientListActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.SearchFilterActivity;
import com.dordator.spaceagent.operation.space.fragment.AddClientNextDialogFragtment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Adding a client from my clients: name, phone, entrust type and business form saved, then
 * (the next-step dialog) its details completed: areas from the city and area pickers, area range,
 * budget, move-in time, enterprise and industry. A client without a name or a valid phone, or
 * details without a budget, are not sent; the server refuses a phone already among the clients.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddClientTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000294", "abc123");
        SaTestSupport.logIn(server, agent);
        ClientLeadsSupport.workInBeijing();
    }

    @After
    public void stop() {
        server.stop();
    }

    private List<JsonObject> clients() {
        return server.store().records("client").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
    }

    /** The add-client form, opened from the client tab's 我的客户 and its 添加客户 button. */
    private AddClientActivity addFromMyClients() throws Exception {
        return addScreenFromMyClients().get();
    }

    /** The same, with the controller that turns it. */
    private ActivityController<AddClientActivity> addScreenFromMyClients() throws Exception {
        MainActivity main = ClientLeadsSupport.clientTab();
        SaTestSupport.click(main.findViewById(R.id.tv_my_client));
        Intent toList = SaTestSupport.started(main, MyClientListActivity.class);
        assertNotNull(toList);
        MyClientListActivity list = Robolectric.buildActivity(MyClientListActivity.class, toList).setup().get();
        SaTestSupport.idleFor(300);
        SaTestSupport.click(list.findViewById(R.id.tv_plain_list_action));
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddClientActivity.TYPE_ADD, toAdd.intent.getIntExtra("type", -1));
        return Robolectric.buildActivity(AddClientActivity.class, toAdd.intent).setup();
    }

    private static View row(AddClientActivity form, int position) {
        return SaTestSupport.row((RecyclerView) form.findViewById(R.id.recycler_add_client), position);
    }

    private static void type(AddClientActivity form, int position, String text) {
        ((EditItemView) row(form, position).findViewById(R.id.view_edit)).getEtValue().setText(text);
    }

    /** Opens the row's picker and taps the option that reads the text. */
    private static void pick(AddClientActivity form, int position, int view, String option) throws Exception {
        pick(form, position, view, option, null);
    }

    /** The same, the picker drawn into target/<shot>.png first (when shot is named). */
    private static void pick(AddClientActivity form, int position, int view, String option, String shot) throws Exception {
        SaTestSupport.click(row(form, position).findViewById(view));
        SaTestSupport.idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("ConditionKeyValueListFragment103") != null);
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ConditionKeyValueListFragment103");
        if (shot != null) {
            ClientLeadsSupport.shot(picker.getDialog(), shot);
        }
        RecyclerView options = (RecyclerView) picker.getDialog().findViewById(R.id.recycler_dialog_set_state);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View o = SaTestSupport.row(options, i);
            if (option.contentEquals(((TextView) o.findViewById(R.id.tv_condition_key_value)).getText())) {
                SaTestSupport.click(o);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void aClientIsAddedThenItsDetailsCompleted() throws Exception {
        AddClientActivity add = addFromMyClients();
        assertEquals("添加客户", ClientLeadsSupport.text(add, R.id.tv_default_toolbar));
        type(add, 0, "郑先生");
        type(add, 1, "13922220001");
        pick(add, 3, R.id.view_select_text_item, "商铺", "business-form-picker");
        ClientLeadsSupport.shot(add, "add-client");
        SaTestSupport.click(add.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(() -> SaTestSupport.fragment(add, AddClientNextDialogFragtment.class) != null);
        assertEquals(1, clients().size());
        JsonObject client = clients().get(0);
        assertEquals("郑先生", Json.text(client, "truename"));
        assertEquals("15", Json.text(client, "typeid"));
        assertEquals("0", Json.text(client, "getway"));

        AddClientNextDialogFragtment next = SaTestSupport.fragment(add, AddClientNextDialogFragtment.class);
        ClientLeadsSupport.shot(next.getDialog(), "add-client-next");
        SaTestSupport.click(next.getView().findViewById(R.id.tv_improve_customer_information));
        ShadowActivity.IntentForResult toComplete = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddClientActivity.TYPE_COMPLETE, toComplete.intent.getIntExtra("type", -1));
        assertEquals(Json.text(client, "id"), String.valueOf(((HandleInsertEntrustParam) toComplete.intent
                .getSerializableExtra("handleInsertEntrustParam")).getEntrustId()));
        assertTrue(add.isFinishing());
        AddClientActivity complete = Robolectric.buildActivity(AddClientActivity.class, SaTestSupport.delivered(toComplete.intent)).setup().get();
        assertEquals("完善客户信息", ClientLeadsSupport.text(complete, R.id.tv_default_toolbar));

        // the areas: the city from the city picker, then 朝阳-国贸 from the area picker
        SaTestSupport.click(row(complete, 0).findViewById(R.id.view_select_region));
        ShadowActivity.IntentForResult toCity = shadowOf(complete).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), toCity.intent.getComponent().getClassName());
        CityInfo beijing = new CityInfo();
        beijing.setId(52);
        beijing.setCname("北京");
        shadowOf(complete).receiveResult(toCity.intent, Activity.RESULT_OK, new Intent().putExtra("cityInfo", beijing));
        ShadowActivity.IntentForResult toAreas = shadowOf(complete).getNextStartedActivityForResult();
        SearchFilterActivity areas = Robolectric.buildActivity(SearchFilterActivity.class, SaTestSupport.delivered(toAreas.intent)).setup().get();
        RecyclerView districts = (RecyclerView) areas.findViewById(R.id.rv_areaLeft);
        RecyclerView businessAreas = (RecyclerView) areas.findViewById(R.id.rv_areaRight);
        SaTestSupport.idleUntil(() -> businessAreas.getAdapter().getItemCount() == 2);
        assertEquals("朝阳", ((TextView) SaTestSupport.row(districts, 0).findViewById(R.id.tv_title)).getText().toString());
        SaTestSupport.click(SaTestSupport.row(businessAreas, 0));
        assertEquals("1/20", ClientLeadsSupport.text(areas, R.id.tv_filter));
        ClientLeadsSupport.shot(areas, "search-filter");
        shadowOf(areas).clickMenuItem(R.id.sa_menu_item_success);
        assertTrue(areas.isFinishing());
        shadowOf(complete).receiveResult(toAreas.intent, shadowOf(areas).getResultCode(), SaTestSupport.delivered(shadowOf(areas).getResultIntent()));

        EditMinMaxAreaItemView range = (EditMinMaxAreaItemView) row(complete, 1).findViewById(R.id.view_min_max_edit);
        range.getEtMin().setText("80");
        range.getEtMax().setText("150");
        ((EditSelectItemView) row(complete, 2).findViewById(R.id.view_edit_select)).getEtValue().setText("30000");
        pick(complete, 2, R.id.view_edit_select, "元/月");
        pick(complete, 3, R.id.view_select_text_item, "三个月内");
        type(complete, 4, "示例餐饮");
        pick(complete, 5, R.id.view_select_text_item, "零售");
        ((EditVerticalItemView) row(complete, 6).findViewById(R.id.view_edit_vertical)).getEtValue().setText("临街，可做餐饮");
        ClientLeadsSupport.shot(complete, "complete-client");
        SaTestSupport.click(complete.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(complete::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        client = clients().get(0);
        assertEquals("[\"52,501,5011\"]", client.get("places").toString());
        assertEquals("80", Json.text(client, "minarea"));
        assertEquals("150", Json.text(client, "maxarea"));
        assertEquals("30000", Json.text(client, "maxprice"));
        assertEquals("3", Json.text(client, "maxpriceUnit"));
        assertEquals("2", Json.text(client, "yjrz"));
        assertEquals("示例餐饮", Json.text(client, "enterpriseName"));
        assertEquals("2", Json.text(client, "enterpriseType"));
        assertEquals("临街，可做餐饮", Json.text(client, "requirements"));
    }

    @Test
    public void aPickerOpenWhenTheScreenTurnsClosesAndThePickMadeAfterIsShown() throws Exception {
        ActivityController<AddClientActivity> screen = addScreenFromMyClients();
        SaTestSupport.click(row(screen.get(), 3).findViewById(R.id.view_select_text_item));
        SaTestSupport.idleUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("ConditionKeyValueListFragment103") != null);

        AddClientActivity turned = screen.recreate().get();
        SaTestSupport.idleFor(100);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ConditionKeyValueListFragment103"));

        pick(turned, 3, R.id.view_select_text_item, "商铺");
        assertEquals("商铺", ((TextView) row(turned, 3).findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void aClientNeedsANameAndAValidPhoneAndIsNotAddedTwice() throws Exception {
        AddClientActivity add = addFromMyClients();
        type(add, 1, "13922220001");
        SaTestSupport.click(add.findViewById(R.id.tv_save));
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, 0, "郑先生");
        type(add, 1, "1392222");
        SaTestSupport.click(add.findViewById(R.id.tv_save));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        SaTestSupport.idleFor(200);
        assertTrue(clients().isEmpty());

        server.store().records("client").create("id", Json.object("uid", agent.uid, "wtid", "", "getway", "0",
                "truename", "郑先生", "phone", "13922220001", "places", new com.google.gson.JsonArray()));
        type(add, 1, "13922220001");
        SaTestSupport.click(add.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(() -> "该客户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该客户已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clients().size());
    }

    @Test
    public void detailsWithoutABudgetAreNotSent() throws Exception {
        AddClientActivity complete = completeFormOfAStoredClient(0);
        type(complete, 4, "示例餐饮");

        SaTestSupport.click(complete.findViewById(R.id.tv_save));
        SaTestSupport.idleFor(200);

        assertEquals("价格需大于0，最多2位小数", ShadowToast.getTextOfLatestToast());
        assertEquals("", Json.text(clients().get(0), "enterpriseName"));
        EditText budget = ((EditSelectItemView) row(complete, 2).findViewById(R.id.view_edit_select)).getEtValue();
        assertEquals("", budget.getText().toString());
    }

    @Test
    public void aBudgetWithDecimalsIsSaved() throws Exception {
        AddClientActivity complete = completeFormOfAStoredClient(15);
        ((EditSelectItemView) row(complete, 2).findViewById(R.id.view_edit_select)).getEtValue().setText("2.5");

        SaTestSupport.click(complete.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(complete::isFinishing);

        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2.5", Json.text(clients().get(0), "maxprice"));
    }

    /** The form that completes the details of a client already in the store, with the given type id (0 is none). */
    private AddClientActivity completeFormOfAStoredClient(int typeId) {
        JsonObject client = server.store().records("client").create("id", Json.object("uid", agent.uid, "wtid", "",
                "getway", "0", "truename", "郑先生", "phone", "13922220001", "yxtype", "1", "typeid", "15",
                "places", new com.google.gson.JsonArray()));
        HandleInsertEntrustParam param = new HandleInsertEntrustParam();
        param.setEntrustId(Integer.parseInt(Json.text(client, "id")));
        param.setYxtype(1);
        param.setTypeId(typeId);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddClientActivity.class)
                .putExtra("type", AddClientActivity.TYPE_COMPLETE).putExtra("id", 0).putExtra("handleInsertEntrustParam", param);
        AddClientActivity complete = Robolectric.buildActivity(AddClientActivity.class, intent).setup().get();
        return complete;
    }
}
