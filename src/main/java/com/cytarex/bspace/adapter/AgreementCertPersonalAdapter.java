/*
 * Shows agreement certification records in a RecyclerView, using one of four row layouts per
 * record based on its isme and is_pore strings. The enterprise type is built from the same layout
 * as other-person rows, but its holder is a separate CompanyCertHolder class, and that class is
 * what selects the company bind method. Each bind method stores "type,position" as the row tag and
 * sets this adapter as the click listener, so onClick parses the tag and passes both numbers to
 * the ItemClickListener. Avatars are loaded through one ImageLoader taken from RequestManager at
 * construction.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchAgreementCertResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.util.List;

/**
 * 合同认证适配器
 */
public class AgreementCertPersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Stays null until setItemClickListener is called; while it is null, onClick ignores row
     * clicks.
     */
    private ItemClickListener itemClickListener = null;

    private Context context;
    /**
     * The caller's list reference is kept as is, and getItemCount, getItemViewType and
     * onBindViewHolder all read it directly.
     */
    private List<SearchAgreementCertResult.SearchAgreementCert> certs;

    public AgreementCertPersonalAdapter(Context context, List<SearchAgreementCertResult.SearchAgreementCert> certs) {
        this.context = context;
        this.certs = certs;
        // Fetched once from the RequestManager singleton, so every avatar row here shares the same
        // loader.
        imageLoader = RequestManager.getInstance().getImageLoader();

    }

    /**
     * View-type codes returned by getItemViewType and written as the first part of each row tag,
     * so the listener receives these same codes.
     */
    public static final int TYPE_MYSELF_PERSON = 0;
    public static final int TYPE_MYSELF_ENTERPRISE = 1;
    public static final int TYPE_PERSONAL = 2;
    public static final int TYPE_ENTERPRISE = 3;
    private com.android.volley.toolbox.ImageLoader imageLoader;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The isme checks run first, so isme "1" with is_pore "1" becomes TYPE_MYSELF_PERSON
        // rather than TYPE_PERSONAL. Example: isme null with is_pore "2" returns TYPE_ENTERPRISE.
        // Calling equals on the literal keeps null fields from throwing.
        if ("1".equals(certs.get(position).isme) && "1".equals(certs.get(position).is_pore)) {
            return TYPE_MYSELF_PERSON;
        } else if ("1".equals(certs.get(position).isme) && "2".equals(certs.get(position).is_pore)) {
            return TYPE_MYSELF_ENTERPRISE;
        } else if ("1".equals(certs.get(position).is_pore)) {
            return TYPE_PERSONAL;
        } else if ("2".equals(certs.get(position).is_pore)) {
            return TYPE_ENTERPRISE;
        }
        // Any is_pore other than "1" or "2", including null, falls back to the other-person
        // layout.
        return TYPE_PERSONAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case inflates with attachToRoot false, so the parent supplies layout params while
        // RecyclerView attaches the row.
        switch (viewType) {
            case TYPE_MYSELF_PERSON:
                holder = new MyselfPersonCertHolder(LayoutInflater.from(context).inflate(R.layout.myself_person_agreement_cert_item, parent, false));
                break;
            case TYPE_MYSELF_ENTERPRISE:
                holder = new MyselfEnterpriseCertHolder(LayoutInflater.from(context).inflate(R.layout.myself_enterprise_agreement_cert_item, parent, false));
                break;
            case TYPE_PERSONAL:
                holder = new PersonalCertHolder(LayoutInflater.from(context).inflate(R.layout.personal_agreement_cert_item, parent, false));
                break;
            case TYPE_ENTERPRISE:
                // Inflates the same layout as TYPE_PERSONAL; only the holder class differs, and
                // onBindViewHolder uses that class to choose bindCompanyHolder.
                holder = new CompanyCertHolder(LayoutInflater.from(context).inflate(R.layout.personal_agreement_cert_item, parent, false));
                break;
            // Not reached with codes from getItemViewType, which only returns the four constants.
            default:
                holder = new PersonalCertHolder(LayoutInflater.from(context).inflate(R.layout.personal_agreement_cert_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag has the form "type,position"; for example, "3,0" reports type 3 at position
            // 0. The position is the one recorded at this row's last bind.
            String[] temp = ((String) v.getTag()).split(",");
            viewType = Integer.parseInt(temp[0]);
            position = Integer.parseInt(temp[1]);
            itemClickListener.onItemClick(v, viewType, position);
        }
    }

    private int viewType;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchAgreementCertResult.SearchAgreementCert rowData = certs.get(position);
        // Dispatch checks the holder class, so CompanyCertHolder and PersonalCertHolder stay
        // distinct here even though they share one layout.
        if (holder instanceof MyselfPersonCertHolder) {
            bindMyselfPersonHolder(rowData, (MyselfPersonCertHolder) holder, position);
        } else if (holder instanceof MyselfEnterpriseCertHolder) {
            bindMyselfEnterpriseHolder(rowData, (MyselfEnterpriseCertHolder) holder, position);
        } else if (holder instanceof PersonalCertHolder) {
            bindPersonalHolder(rowData, (PersonalCertHolder) holder, position);
        } else if (holder instanceof CompanyCertHolder) {
            bindCompanyHolder(rowData, (CompanyCertHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return certs.size();
    }

    /**
     * 绑定个人自己
     */
    private void bindMyselfPersonHolder(SearchAgreementCertResult.SearchAgreementCert certResult, MyselfPersonCertHolder holder, int position) {
        // The tag and listener are written on every bind because recycled holders move between
        // positions.
        holder.itemView.setTag(TYPE_MYSELF_PERSON + "," + position);
        holder.itemView.setOnClickListener(this);
        holder.nameView.setText(certResult.truename);
        holder.telView.setText(certResult.mobile);
        holder.idNumberView.setText(certResult.user_identing);
        holder.bankCardView.setText(certResult.back_card);
    }

    /**
     * 绑定企业自己
     */
    private void bindMyselfEnterpriseHolder(SearchAgreementCertResult.SearchAgreementCert certResult, MyselfEnterpriseCertHolder holder, int position) {
        holder.itemView.setTag(TYPE_MYSELF_ENTERPRISE + "," + position);
        holder.itemView.setOnClickListener(this);
        holder.nameView.setText(certResult.truename);
        holder.telView.setText(certResult.mobile);
        holder.licenseView.setText(certResult.license_num);
        holder.enterpriseNameView.setText(certResult.operationname);
        holder.enterpriseTelView.setText(certResult.operationmobile);
    }

    /**
     * 绑定个人他人
     */
    private void bindPersonalHolder(SearchAgreementCertResult.SearchAgreementCert certResult, PersonalCertHolder holder, int position) {
        holder.itemView.setTag(TYPE_PERSONAL + "," + position);
        holder.itemView.setOnClickListener(this);
        // The URL is built from the face field. The default and error images are set before
        // setImageUrl, so they are in place when the load starts.
        String avatarURL = KeyboardUtils.getImageUrl(certResult.face);
        holder.avatarView.setDefaultImageResId(R.mipmap.login_avatar);
        holder.avatarView.setErrorImageResId(R.mipmap.login_avatar);
        holder.avatarView.setImageUrl(avatarURL, imageLoader);
        holder.nameView.setText(certResult.truename);
        holder.telView.setText(certResult.mobile);
    }

    /**
     * 公司
     */
    private void bindCompanyHolder(SearchAgreementCertResult.SearchAgreementCert certResult, CompanyCertHolder holder, int position) {
        // Tagged with TYPE_ENTERPRISE, so the listener sees code 3 even though the row uses the
        // personal layout.
        holder.itemView.setTag(TYPE_ENTERPRISE + "," + position);
        holder.itemView.setOnClickListener(this);
        String avatarURL = KeyboardUtils.getImageUrl(certResult.face);
        holder.avatarView.setDefaultImageResId(R.mipmap.login_avatar);
        holder.avatarView.setErrorImageResId(R.mipmap.login_avatar);
        holder.avatarView.setImageUrl(avatarURL, imageLoader);
        // The name view shows company_name rather than truename, while the phone view still shows
        // mobile.
        holder.nameView.setText(certResult.company_name);
        holder.telView.setText(certResult.mobile);
    }

    //公司合同
    class CompanyCertHolder extends RecyclerView.ViewHolder {

        /**
         * The same view ids as PersonalCertHolder, because both holders are built from
         * personal_agreement_cert_item.
         */
        CircleImageView avatarView;
        TextView nameView, telView;

        public CompanyCertHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.agreement_head);
            nameView = (TextView) itemView.findViewById(R.id.agreement_name_tv);
            telView = (TextView) itemView.findViewById(R.id.agreement_tel_tv);
        }
    }
    /**
     * Holder for other-person rows; its views are looked up once here, so binding does not repeat
     * findViewById.
     */
    class PersonalCertHolder extends RecyclerView.ViewHolder {

        CircleImageView avatarView;
        TextView nameView, telView;

        public PersonalCertHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.agreement_head);
            nameView = (TextView) itemView.findViewById(R.id.agreement_name_tv);
            telView = (TextView) itemView.findViewById(R.id.agreement_tel_tv);
        }
    }

    /**
     * Holder for the current user's personal layout, adding ID-number and bank-card views to name
     * and phone.
     */
    class MyselfPersonCertHolder extends RecyclerView.ViewHolder {

        TextView nameView, telView, idNumberView, bankCardView;

        public MyselfPersonCertHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.myself_name_tv);
            telView = (TextView) itemView.findViewById(R.id.myself_tel_tv);
            idNumberView = (TextView) itemView.findViewById(R.id.myself_id_tv);
            bankCardView = (TextView) itemView.findViewById(R.id.myself_bank_tv);
        }
    }

    /**
     * Holder for the current user's enterprise layout, adding license and enterprise name and
     * phone views.
     */
    class MyselfEnterpriseCertHolder extends RecyclerView.ViewHolder {

        TextView nameView, telView, licenseView, enterpriseNameView, enterpriseTelView;

        public MyselfEnterpriseCertHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.myself_name_tv);
            telView = (TextView) itemView.findViewById(R.id.myself_tel_tv);
            licenseView = (TextView) itemView.findViewById(R.id.myself_enterprise_license_tv);
            enterpriseNameView = (TextView) itemView.findViewById(R.id.myself_enterprise_name_tv);
            enterpriseTelView = (TextView) itemView.findViewById(R.id.myself_enterprise_tel_tv);

        }
    }

    /**
     * Receives the type code and the position parsed from the clicked row's tag.
     */
    public interface ItemClickListener {

        void onItemClick(View view, int type, int position);
    }
}
