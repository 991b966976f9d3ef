/*
 * Switches between the auction and claim tabs inside one container. showTab hides both fragments,
 * then adds the chosen one the first time or shows it again afterwards. AuctionFragment reports
 * the help page through setHelpUrl, which shows or hides the help button; onClick opens that page
 * in BrowserActivity.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.AuctionFragment;
import com.cytarex.bspace.fragment.ClaimFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * 客源大厅: two tabs, 竞拍 (AuctionFragment, extra type 1, the default) and 认领 (ClaimFragment,
 * type 2, as the web page's intentClaimCallBack asks for it). AuctionFragment hands the help page
 * of its list answer to setHelpUrl; the title bar's help button opens it in BrowserActivity.
 */
public class PassengerSourceFoyerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TYPE_AUCTION and TYPE_CLAIM are also the values of the "type" extra that picks the first
     * tab.
     */
    public static final int TYPE_AUCTION = 1;
    public static final int TYPE_CLAIM = 2;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_tv)
    private TextView helpButton;
    @InjectView(R.id.foyer_auction_tab_tv)
    private TextView auctionTab;
    @InjectView(R.id.foyer_claim_tab_tv)
    private TextView claimTab;

    /**
     * Each fragment is created on its first show and kept afterwards, so switching back shows the
     * same instance and not a new one.
     */
    private Fragment auctionFragment;
    private Fragment claimFragment;
    /**
     * Null until AuctionFragment calls setHelpUrl. Until then the help button stays hidden, so
     * onClick never opens a null link.
     */
    private String helpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_source_foyer);

        backButton.setOnClickListener(new DebouncedClickListener(this));
        helpButton.setOnClickListener(new DebouncedClickListener(this));
        auctionTab.setOnClickListener(new DebouncedClickListener(this));
        claimTab.setOnClickListener(new DebouncedClickListener(this));
        helpButton.setVisibility(View.GONE);

        // Only type 2 opens on the claim tab; a missing extra or any other value gives the auction
        // tab.
        showTab(getIntent().getIntExtra("type", TYPE_AUCTION) == TYPE_CLAIM ? TYPE_CLAIM : TYPE_AUCTION);
    }

    /**
     * Called by AuctionFragment with the help page of the auction list (questionhtml).
     */
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
        helpButton.setVisibility(TextUtils.isEmpty(helpUrl) ? View.GONE : View.VISIBLE);
    }

    private void showTab(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both tabs are hidden first, so only the chosen one is visible once the transaction
        // commits.
        if (auctionFragment != null) {
            transaction.hide(auctionFragment);
        }
        if (claimFragment != null) {
            transaction.hide(claimFragment);
        }
        if (type == TYPE_CLAIM) {
            if (claimFragment == null) {
                claimFragment = ClaimFragment.newInstance(new Bundle());
                transaction.add(R.id.foyer_container, claimFragment);
            } else {
                transaction.show(claimFragment);
            }
        } else {
            if (auctionFragment == null) {
                auctionFragment = AuctionFragment.newInstance(new Bundle());
                transaction.add(R.id.foyer_container, auctionFragment);
            } else {
                transaction.show(auctionFragment);
            }
        }
        // Commits even after the state has been saved; the change may then be lost when the screen
        // is restored.
        transaction.commitAllowingStateLoss();
        // The highlight follows the same rule as the fragment choice: anything but TYPE_CLAIM
        // counts as auction.
        auctionTab.setSelected(type != TYPE_CLAIM);
        claimTab.setSelected(type == TYPE_CLAIM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_tv:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("linkurl", helpUrl);
                intent.putExtra("title", getString(R.string.foyer_help));
                startActivity(intent);
                break;
            case R.id.foyer_auction_tab_tv:
                showTab(TYPE_AUCTION);
                break;
            case R.id.foyer_claim_tab_tv:
                showTab(TYPE_CLAIM);
                break;
            default:
                break;
        }
    }
}
