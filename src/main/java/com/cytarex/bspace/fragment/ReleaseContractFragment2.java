/*
 * Edits the space details of a contract (second step of a multi-step form) and saves them to the
 * server. When opened with optype 2 and a saved detailResult that has a space ID,
 * onActivityCreated fills the views from that saved step. The user can instead pick a space in
 * ContractSpaceActivity, and onActivityResult fills the same views from the returned item. Both
 * fill paths also set typeId and the raw unit codes, which submitStep2 sends along with the view
 * text. After a successful "next" submit, the space type, ID and address are written into the
 * activity's RecipientInfo for later steps.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ContractSpaceActivity;
import com.cytarex.bspace.activity.ReleaseContractNewActivity;
import com.cytarex.bspace.base.BaseContractFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ArgeementStep2param;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementAllDetailResult;
import com.cytarex.bspace.http.result.ArgeementStep2Result;
import com.cytarex.bspace.http.result.ContractSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.EditTextEmotionFilter;

/**
 * One step fragment of ReleaseContractNewActivity; the activity drives it through isInputValid,
 * isDataComplete and isPersonalInfoComplete, each of which starts asynchronous work and returns
 * false.
 */
public class ReleaseContractFragment2 extends BaseContractFragment implements View.OnClickListener{

    public static ReleaseContractFragment2 newInstance(Bundle args) {
        ReleaseContractFragment2 fragment = new ReleaseContractFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag set on every request from this fragment so onDestroy can cancel whatever is still
     * queued.
     */
    private static final String CONTRACT_FRAGMENT_TAG = "ReleaseContractFragment1";

    @InjectView(value = R.id.release_contract_fragment2_skipImgLayout)
    private RelativeLayout skipImgLayout;

    @InjectView(value = R.id.release_contract_fragment2_skipImg)
    private ImageView skipImg;

    @InjectView(value = R.id.release_contract_fragment2_spaceLayout)
    private RelativeLayout spaceLayout;

    @InjectView(value = R.id.contract_space_id)
    private TextView spaceId;

    @InjectView(value = R.id.contract_space_type)
    private TextView spaceType;

    /**
     * Space type code kept outside the views: it is sent as typeid and, after a successful
     * next-step submit, parsed into the RecipientInfo type.
     */
    private String typeId;

    @InjectView(value = R.id.contract_space_projectname)
    private TextView projectName;

    @InjectView(value = R.id.contract_space_linkman)
    private EditTextEmotionFilter linkman;

    @InjectView(value = R.id.contract_space_linkmanmobile)
    private EditTextEmotionFilter linkmanMobile;

    @InjectView(value = R.id.contract_space_address)
    private TextView address;

    @InjectView(value = R.id.contract_space_blockname)
    private TextView blockName;

    @InjectView(value = R.id.contract_space_layer)
    private TextView layer;

    @InjectView(value = R.id.contract_space_roomnumber)
    private EditTextEmotionFilter roomNumber;

    @InjectView(value = R.id.contract_space_area)
    private TextView area;

    @InjectView(value = R.id.contract_space_areaUnit)
    private TextView areaUnit;

    @InjectView(value = R.id.contract_space_price)
    private EditTextEmotionFilter price;

    @InjectView(value = R.id.contract_space_priceUnit)
    private TextView priceUnit;

    /**
     * Raw price unit code sent to the server; priceUnit shows only the formatted label built from
     * it.
     */
    private String priceUnitText;

    @InjectView(value = R.id.contract_space_wyfee)
    private EditTextEmotionFilter wyfee;

    @InjectView(value = R.id.contract_space_wyfeeUnit)
    private TextView wyfeeUnit;

    /**
     * Raw property-fee unit code sent to the server, while wyfeeUnit shows the label from
     * ListingFormatter.getMonthlyPriceUnit.
     */
    private String wyfeeUnitText;

    private View rootView;
    private int opType;
    private String agreementId;
    private String remark;
    private AgreementAllDetailResult detailResult;
    private AgreementAllDetailResult.Step2infoEntity step2Info;
    private ArgeementStep2param param = new ArgeementStep2param();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_release_contract_2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Only optype 2 loads saved data below; any other value leaves the form empty until a
        // space is picked.
        opType = bundle.getInt("optype");
        agreementId = bundle.getString("agreementid");
        // With no agreement ID the method stops here, so prefill and listener binding are both
        // skipped.
        if (TextUtils.isEmpty(agreementId)) {
            Toast.makeText(getActivity(), "合同ID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // A failed cast or a null detailResult lands in the catch, leaving step2Info null so the
        // prefill below is skipped.
        if (opType == 2 && bundle.getSerializable("detailResult") != null) {
            try {
                detailResult = (AgreementAllDetailResult) bundle.getSerializable("detailResult");
                step2Info = detailResult.getStep2info();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "缺少参数", Toast.LENGTH_SHORT).show();
            }
            // A saved step counts as filled only when it has a space ID; then the pick-a-space
            // prompt is hidden and the views are filled.
            if (step2Info != null && !TextUtils.isEmpty(step2Info.getKjid())) {
                skipImgLayout.setVisibility(View.GONE);
                fillFromStep2Info(step2Info);
            }
        }

        initViews();
        bindListeners();
    }

    private void fillFromStep2Info(AgreementAllDetailResult.Step2infoEntity step2Info) {
        spaceId.setText(step2Info.getKjid());
        spaceType.setText(step2Info.getTypename());
        typeId = step2Info.getTypeid();
        projectName.setText(step2Info.getProjectname());
        linkman.setText(step2Info.getLinkman());
        linkmanMobile.setText(step2Info.getLinkmanmobile());
        address.setText(step2Info.getAddress());
        blockName.setText(step2Info.getBlockname());
        layer.setText(step2Info.getLayer()+"");
        roomNumber.setText(step2Info.getRoomnumber());
        // The square-metre unit appears only when a type ID exists, so an area without a type
        // shows no unit.
        String text = !TextUtils.isEmpty(step2Info.getTypeid()) ? "㎡" : "";
        area.setText(step2Info.getArea()+"");
        areaUnit.setText(text);

        // A saved price of empty or zero (for example "0.00") leaves the field blank, so the user
        // must enter a value before submitStep2 accepts the step.
        if (!TextUtils.isEmpty(step2Info.getPrice()) && 0 != NumberParser.parseDouble(step2Info.getPrice())) {
            price.setText(step2Info.getPrice());
        }
        if (!TextUtils.isEmpty(step2Info.getTypeid())) {
            priceUnit.setText(ListingFormatter.getPriceLabelByBuilding(step2Info.getTypeid(), step2Info.getYixiang()+"", step2Info.getPriceunit()+""));
        }
        // The raw code is stored even when the label above was skipped for a missing type ID.
        priceUnitText = step2Info.getPriceunit()+"";
        if (!TextUtils.isEmpty(step2Info.getWyfee()) && 0 != NumberParser.parseDouble(step2Info.getWyfee())) {
            wyfee.setText(step2Info.getWyfee());
        }
        if (!TextUtils.isEmpty(step2Info.getWyfeeunit())) {
            wyfeeUnit.setText(ListingFormatter.getMonthlyPriceUnit(step2Info.getWyfeeunit()));
        }
        // Stored as given, including null, and sent as-is by submitStep2.
        wyfeeUnitText = step2Info.getWyfeeunit();
    }

    private void initViews() {

    }

    private void bindListeners() {
        // The debounced wrapper forwards to onClick, so repeated quick taps do not start the
        // picker several times.
        skipImg.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // Request code 68 must match the check in onActivityResult and isPersonalInfoComplete.
            case R.id.release_contract_fragment2_skipImg:
                Intent intent = new Intent(getActivity(), ContractSpaceActivity.class);
                intent.putExtra("legalid", ((ReleaseContractNewActivity)getActivity()).getRecipientInfo().getLegalId());
                startActivityForResult(intent, 68);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the form unchanged and the prompt visible.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 68) {
                skipImgLayout.setVisibility(View.GONE);
                // The picked space arrives as the serializable "data" extra.
                ContractSpaceResult.HouseListItem houseItem = (ContractSpaceResult.HouseListItem)data.getSerializableExtra("data");
                fillFromHouseItem(houseItem);
            }
        }
    }

    /**
     * Fills the form from a picked space; unlike fillFromStep2Info, a price or fee of "0" is shown
     * as given because only emptiness is checked.
     */
    private void fillFromHouseItem(ContractSpaceResult.HouseListItem houseItem) {
        spaceId.setText(houseItem.getId());
        spaceType.setText(houseItem.getTypename());
        typeId = houseItem.getTypeid();
        projectName.setText(houseItem.getPjtitle());
        linkman.setText(houseItem.getLinkman());
        linkmanMobile.setText(houseItem.getLinkmanmobile());
        address.setText(houseItem.getAddress());
        blockName.setText(houseItem.getBlockname());
        layer.setText(houseItem.getLayer()+"");
        roomNumber.setText(houseItem.getRoomnumber());
        String text = !TextUtils.isEmpty(houseItem.getTypeid()) ? "㎡" : "";
        area.setText(houseItem.getArea()+"");
        areaUnit.setText(text);

        if (!TextUtils.isEmpty(houseItem.getPrice())) {
            price.setText(houseItem.getPrice());
        }

        if (!TextUtils.isEmpty(houseItem.getTypeid())) {
            priceUnit.setText(ListingFormatter.getPriceLabelByBuilding(houseItem.getTypeid(), houseItem.getYixiang()+"", houseItem.getPriceunit()+""));
        }
        priceUnitText = houseItem.getPriceunit()+"";

        if (!TextUtils.isEmpty(houseItem.getWyfee())) {
            wyfee.setText(houseItem.getWyfee());
        }

        if (!TextUtils.isEmpty(houseItem.getWyfeeunit())) {
            wyfeeUnit.setText(ListingFormatter.getMonthlyPriceUnit(houseItem.getWyfeeunit()));
        }
        wyfeeUnitText = houseItem.getWyfeeunit();
    }

    /**
     * Returns false because moving on happens asynchronously through activity.goToNextStep() after the
     * server accepts the step.
     */
    @Override
    public boolean isInputValid() {
        submitStep2(true);
        return false;
    }

    /**
     * Sends the step to the server. With goNext true it first checks the required fields and shows
     * a toast for the first empty one; with goNext false the form is saved as it stands and, on
     * success, the activity closes.
     */
    private void submitStep2(final boolean goNext) {

        if(goNext){
            if (TextUtils.isEmpty(linkman.getText().toString())) {
                Toast.makeText(getActivity(), "业主姓名不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
            if (TextUtils.isEmpty(linkmanMobile.getText().toString())) {
                Toast.makeText(getActivity(), "业主电话不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
            if (TextUtils.isEmpty(roomNumber.getText().toString())) {
                Toast.makeText(getActivity(), "门牌号不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
            // Price and property fee must parse to a non-zero number: "" or "0" stops here, "35.5"
            // passes.
            if (TextUtils.isEmpty(price.getText().toString()) || NumberParser.parseDouble(price.getText().toString()) == 0) {
                Toast.makeText(getActivity(), "单位租金不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
            if (TextUtils.isEmpty(wyfee.getText().toString()) || NumberParser.parseDouble(wyfee.getText().toString()) == 0) {
                Toast.makeText(getActivity(), "物业费不能为空", Toast.LENGTH_SHORT).show();
                return ;
            }
        }

        // The same param object is reused by each call; every field is overwritten, so nothing
        // stale carries over.
        param.setAgreement_id(agreementId)
                .setAddress(address.getText().toString())
                .setProjectname(projectName.getText().toString())
                .setKjid(spaceId.getText().toString())
                .setTypeid(typeId)
                .setLinkman(linkman.getText().toString())
                .setLinkmanmobile(linkmanMobile.getText().toString())
                .setBlockname(blockName.getText().toString())
                .setLayer(layer.getText().toString())
                .setRoomnumber(roomNumber.getText().toString())
                .setArea(area.getText().toString())
                .setPrice(price.getText().toString())
                .setPriceunit(priceUnitText)
                .setWyfee(wyfee.getText().toString())
                .setWyfeeunit(wyfeeUnitText);

        // The loading indicator is dismissed in both the response and the error listener.
        showLoading(true);
        ApiRequest request = new ApiRequest(ApiUrls.setStep2Url,
                param, ArgeementStep2Result.class, null, new Response.Listener<ArgeementStep2Result>() {
            @Override
            public void onResponse(ArgeementStep2Result result) {
                dismissLoading();
                // ret 1 means the server accepted the data; any other value shows the server's
                // message and stays on this step.
                if (result.getRet() == 1) {
                    if(goNext){
                        // cannext 1 lets the flow advance; otherwise the activity's SMS dialog is
                        // shown for the returned sendmobile with "auth", and the user stays here.
                        if (NumberParser.parseInt(result.getCannext()) == 1) {
                            if (getActivity() instanceof ReleaseContractNewActivity) {
                                ReleaseContractNewActivity activity = (ReleaseContractNewActivity)getActivity();
                                // Step 3 reads these values: getType for a new delegation and
                                // getName (the space ID set here) as its kjid.
                                activity.getRecipientInfo()
                                        .setType(NumberParser.parseInt(typeId))
                                        .setName(spaceId.getText().toString())
                                        .setAddress(address.getText().toString());
                                activity.goToNextStep();
                            }
                        } else {
                            ((ReleaseContractNewActivity)getActivity()).showContractSmsDialog(result.getSendmobile(), "auth", "");
                        }
                    }else{
                        // Save-only path: once the server accepts, the whole contract activity is
                        // closed.
                        getActivity().finish();
                    }

                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(CONTRACT_FRAGMENT_TAG, error.getMessage());
                Toast.makeText(getActivity(), getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
            }
        });

        // Used by onDestroy to cancel this fragment's pending requests, so no listener runs after
        // the fragment is gone.
        request.setTag(CONTRACT_FRAGMENT_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean isDataComplete() {
        // Saves without validation and without advancing; on success the activity finishes.
        submitStep2(false);
        return false;
    }

    @Override
    public boolean isPersonalInfoComplete(){
        // Opens the same space picker as the prompt, with request code 68, so the result flows
        // through onActivityResult.
        Intent intent = new Intent(getActivity(), ContractSpaceActivity.class);
        intent.putExtra("legalid", ((ReleaseContractNewActivity)getActivity()).getRecipientInfo().getLegalId());
        startActivityForResult(intent, 68);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued or in-flight requests tagged by submitStep2 so their listeners do not
        // touch a destroyed fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(CONTRACT_FRAGMENT_TAG);
    }

}
