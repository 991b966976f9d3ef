/*
 * Tests the agent's own client list, reached from the client tab's "my client" link. entered
 * writes client records into the server's store in the shape the add form saves. myClients opens
 * the tab and follows the link into MyClientListActivity. One test walks from the list row to the
 * detail, then to the edit form for a result, and back with the result, checking the store and the
 * detail after the save. The other shows that clients owned by a different account stay out of the
 * list.
 */
package com.dordator.spaceagent.operation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordator.housing.common.widgets.universalitem.EditItemView;
import com.dordator.housing.common.widgets.universalitem.EditVerticalItemView;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.AddClientActivity;
import com.dordator.spaceagent.operation.client.activity.ClientDetailActivity;
import com.dordator.spaceagent.operation.client.activity.MyClientListActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * My clients from the client tab: the clients the agent entered and claimed, one's detail,
 * and its edit (the form loaded with the client, a change saved and shown). Another broker's
 * clients are not listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyClientsTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000295", "abc123");
        SaTestSupport.logIn(server, agent);
        ClientLeadsSupport.workInBeijing();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A client as the add form leaves it once its details are completed (AddClientTest). */
    private JsonObject entered(Store.Account broker, String name, String phone) {
        JsonArray places = new JsonArray();
        // The detail shows this places entry as "北京 朝阳 望京".
        places.add("52,501,5012");
        // getway "0" is shown on the row as 私客, and minarea/maxarea 80/120 give the row title
        // 求租80~120㎡写字楼.
        return server.store().records("client").create("id", Json.object("uid", broker.uid, "wtid", "", "getway", "0",
                "truename", name, "phone", phone, "yxtype", "1", "typeid", "11", "cityid", "52", "places", places,
                "minarea", "80", "maxarea", "120", "maxprice", "6", "maxpriceUnit", "1", "yjrz", "1",
                "enterpriseName", "示例科技", "enterpriseType", "1", "requirements", "近地铁", "wtState", "2",
                "important_grade", "1"));
    }

    private MyClientListActivity myClients() throws Exception {
        MainActivity main = ClientLeadsSupport.clientTab();
        SaTestSupport.click(main.findViewById(R.id.tv_my_client));
        Intent toList = SaTestSupport.started(main, MyClientListActivity.class);
        assertNotNull(toList);
        // Robolectric only records the started intent, so the list screen is built from it here.
        return Robolectric.buildActivity(MyClientListActivity.class, toList).setup().get();
    }

    @Test
    public void aClientIsShownAndEdited() throws Exception {
        JsonObject client = entered(agent, "冯女士", "13933330001");
        MyClientListActivity list = myClients();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_plain_list);
        SaTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = SaTestSupport.row(rows, 0);
        assertEquals("冯女士", ClientLeadsSupport.text(row, R.id.tv_uname));
        assertEquals("私客", ClientLeadsSupport.text(row, R.id.tv_getway));
        assertEquals("求租80~120㎡写字楼", ClientLeadsSupport.text(row, R.id.tv_title));
        ClientLeadsSupport.shot(list, "my-clients");

        SaTestSupport.click(row);
        Intent toDetail = SaTestSupport.started(list, ClientDetailActivity.class);
        // The detail is opened with the record's id parsed to an int.
        assertEquals(Integer.parseInt(Json.text(client, "id")), toDetail.getIntExtra("id", 0));
        ClientDetailActivity detail = Robolectric.buildActivity(ClientDetailActivity.class, toDetail).setup().get();
        RecyclerView items = (RecyclerView) detail.findViewById(R.id.recycler_plain_list);
        SaTestSupport.idleUntil(() -> items.getAdapter().getItemCount() > 0);
        assertEquals("冯女士", ClientLeadsSupport.text(SaTestSupport.row(items, 0), R.id.tv_content));
        // Row 4 is the places entry and the last row is requirements; row positions follow the
        // detail's fixed order.
        assertEquals("北京 朝阳 望京", ClientLeadsSupport.text(SaTestSupport.row(items, 4), R.id.tv_content));
        assertEquals("近地铁", ClientLeadsSupport.text(SaTestSupport.row(items, items.getAdapter().getItemCount() - 1), R.id.tv_content));
        ClientLeadsSupport.shot(detail, "my-client-detail");

        SaTestSupport.click(detail.findViewById(R.id.tv_plain_list_action));
        // Edit is started for a result, so the detail can refresh when the form returns.
        ShadowActivity.IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddClientActivity.TYPE_EDIT, toEdit.intent.getIntExtra("type", -1));
        AddClientActivity edit = Robolectric.buildActivity(AddClientActivity.class, toEdit.intent).setup().get();
        RecyclerView form = (RecyclerView) edit.findViewById(R.id.recycler_add_client);
        // The form is filled asynchronously; the name in row 0 shows it has loaded the client.
        SaTestSupport.idleUntil(() -> "冯女士".equals(((EditItemView) SaTestSupport.row(form, 0).findViewById(R.id.view_edit)).getValue()));
        assertEquals("13933330001", ((EditItemView) SaTestSupport.row(form, 1).findViewById(R.id.view_edit)).getValue());
        ClientLeadsSupport.shot(edit, "edit-client");
        // Row 10 is the requirements field, the vertical multi-line item.
        EditVerticalItemView requirements = (EditVerticalItemView) SaTestSupport.row(form, 10).findViewById(R.id.view_edit_vertical);
        requirements.getEtValue().setText("近地铁，可注册公司");
        SaTestSupport.click(edit.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(edit::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The saved change is checked in the store itself, not only on screen.
        assertEquals("近地铁，可注册公司", Json.text(server.store().records("client").get(Json.text(client, "id")), "requirements"));

        // Robolectric does not deliver results between activities built by hand, so the edit's
        // result is passed to the detail here; the detail then reloads.
        shadowOf(detail).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        SaTestSupport.idleUntil(() -> "近地铁，可注册公司".equals(ClientLeadsSupport.text(
                SaTestSupport.row(items, items.getAdapter().getItemCount() - 1), R.id.tv_content)));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void anotherBrokersClientsAreNotListed() throws Exception {
        // The client belongs to a second account, so the agent's list must stay empty.
        entered(SaTestSupport.account(server, "13600000296", "abc123"), "冯女士", "13933330001");
        MyClientListActivity list = myClients();
        // The empty-state text appears only after the fetch returns, so it is polled for before
        // the list is counted.
        SaTestSupport.idleUntil(() -> "暂无客户".equals(ClientLeadsSupport.text(list, R.id.tv_state_message)));

        assertEquals("暂无客户", ClientLeadsSupport.text(list, R.id.tv_state_message));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_plain_list)).getAdapter().getItemCount());
    }
}
