/*
 * Binds one row of a certificate list in one of three modes, fee, achievement or other, chosen
 * once by the string given to the constructor and compared ignoring case. Each row inflates one
 * layout that holds all three sections. Binding shows the section for the mode, hides the other
 * two, and fills the shown section from the list item at the row's adapter position when that item
 * has the class the mode expects. Tapping a section opens a remarks dialog. Tapping the attachment
 * area asks for confirmation, then either downloads a stored file through DownloadFileClass or
 * opens a print address in a browser, built from saved login values. Every row also gets a colour
 * stripe that cycles through seven colours.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.CertificateList;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.FeeCertificateData;
import com.db.nascorp.demo.StudentLogin.Entity.Fee.OtherCertificateData;
import com.db.nascorp.demo.Utils.DownloadFileClass;

import java.util.List;

/**
 * One adapter serves all three certificate screens; the mode string and the runtime type of each
 * list element together decide what a row shows.
 */
public class AdapterForFeeCertificate extends RecyclerView.Adapter<AdapterForFeeCertificate.MyViewHolder> {

    /**
     * The wildcard is needed because the list holds FeeCertificateData, CertificateList or
     * OtherCertificateData depending on the mode; each element is checked with instanceof before
     * it is cast.
     */
    private final List<?> mList;
    /**
     * Used for colours, drawables, dialogs, shared preferences and starting the browser activity.
     */
    private final Context mContext;

    /**
     * Matched against "fee", "Achievement" and "Other" ignoring case; any other value binds only
     * the colour stripe and leaves all three sections as the layout inflated them. It must be
     * non-null, since equalsIgnoreCase is called on it.
     */
    private final String mFromWhere;

    /**
     * Keeps the given list reference as it is, so each bind reads whatever the list holds at that
     * moment.
     */
    public AdapterForFeeCertificate(Context mContext, List<?> mList, String mFromWhere) {
        this.mContext = mContext;
        this.mList = mList;
        this.mFromWhere = mFromWhere;
    }

    /**
     * Every row uses the same layout regardless of view type, because each mode only toggles the
     * visibility of sections that all exist in it; attachToRoot is false because RecyclerView adds
     * the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_for_fee_certificates, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterForFeeCertificate.MyViewHolder holder, int position) {

        // Any exception during binding goes to AndroidUtils.handleException instead of
        // propagating, so a failure leaves this row partly filled rather than ending the bind.
        try {

            // The absolute adapter position, not the position argument, indexes both the colour
            // cycle and mList.
            int bindingAdapterPosition = holder.getAbsoluteAdapterPosition();

            // Position modulo 7 picks the stripe colour, so colours repeat every seven rows; for
            // example position 9 gives 9 % 7 = 2 and dark_blue, the same colour as position 2.
            // Each of the seven remainders has its own branch, so every row gets a colour.
            if (bindingAdapterPosition % 7 == 0)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.present));
            else if (bindingAdapterPosition % 7 == 1)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.absent));
            else if (bindingAdapterPosition % 7 == 2)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_blue));
            else if (bindingAdapterPosition % 7 == 3)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.half_day));
            else if (bindingAdapterPosition % 7 == 4)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.holiday));
            else if (bindingAdapterPosition % 7 == 5)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sky_blue));
            else if (bindingAdapterPosition % 7 == 6)
                holder.mViewColor.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));

            if (mFromWhere.equalsIgnoreCase("fee")) {
                holder.ll_fee_certificates.setVisibility(View.VISIBLE);
                holder.ll_achievement_certificates.setVisibility(View.GONE);
                holder.ll_other_certificates.setVisibility(View.GONE);

                // A null or empty list skips filling, leaving only the visibility and colour set
                // above.
                if (mList != null && !mList.isEmpty()) {

                    // An element of another class is skipped, so the row keeps whatever text and
                    // listeners the holder had from an earlier bind.
                    if (mList.get(bindingAdapterPosition) instanceof FeeCertificateData) {

                        FeeCertificateData data = (FeeCertificateData) mList.get(bindingAdapterPosition);

                        holder.tv_certificateNo.setText(data.getCertificateNo());
                        holder.tv_accrueFrom.setText(data.getAccrueFrom());
                        holder.tv_accrueUpto.setText(data.getAccrueUpto());
                        holder.tv_remarks.setText(data.getRemarks());


                        // Listeners are set on every bind, replacing those from the previous item
                        // this holder showed; each lambda captures this row's data.
                        holder.ll_fee_certificates.setOnClickListener(view -> {
                            // The remarks dialog opens only for non-null, non-empty remarks;
                            // tapping a fee row without remarks does nothing.
                            if (data.getRemarks() != null && !data.getRemarks().equalsIgnoreCase("")) {
                                SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setTitleText(mContext.getResources().getString(R.string.remarks));
                                pDialog.setContentText(data.getRemarks());
                                pDialog.setCancelable(false);
                                pDialog.show();
                                // The confirm text and handler are attached after show(); because
                                // setCancelable(false) blocks back and outside taps, this button
                                // is how the dialog closes.
                                pDialog.setConfirmText("Ok")
                                        .setConfirmClickListener(sDialog -> pDialog.dismissWithAnimation());
                            }
                        });

                        // The icon reflects whether a stored file exists. It is attach_new only
                        // when an attachment is present and has a file name. Otherwise it is down,
                        // including when the attachment exists but its name is null.
                        if (data.getAttachment() != null) {
                            if (data.getAttachment().getFilename() != null)
                                holder.iv_download.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.attach_new));
                            else
                                holder.iv_download.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.down));
                        } else
                            holder.iv_download.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.down));

                        holder.ll_attachment.setOnClickListener(view -> {
                            try
                            {
                                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).
                                        setTitleText("Are you sure?")
                                        .setContentText("Do you want to download the certificate !")
                                        .setConfirmText("Yes")
                                        .setConfirmClickListener(sDialog -> {

                                            sDialog.dismissWithAnimation();


                                            // A stored attachment is downloaded from its serving
                                            // URL into the given path and file name. Without one,
                                            // the certificate is opened as a printable page from
                                            // the server instead.
                                            if (data.getAttachment() != null) {
                                                String mUrl = data.getAttachment().getServingUrl();
                                                String mFilePath = data.getAttachment().getDownload_file_path();
                                                String mFileName = data.getAttachment().getSavefilename();

                                                DownloadFileClass.mDownloadFileHere(mContext, mUrl, mFilePath, mFileName);
                                            } else {


                                                String Username, Password, BaseURL;
                                                int pid;

                                                // Credentials, pid and the host come from two
                                                // private preference files; missing keys fall back
                                                // to empty strings and pid 0, and a request is still
                                                // built from them.
                                                SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                                                SharedPreferences sharedPreferencesBaseURL = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                                                Username = sharedPreferences.getString("Username", "");
                                                Password = sharedPreferences.getString("Password", "");
                                                // Only the host is stored, so the https scheme is
                                                // prefixed here.
                                                BaseURL = "https://" + sharedPreferencesBaseURL.getString("BaseURL", "");
                                                pid = sharedPreferences.getInt("pid", 0);


                                                // Username and password are percent-encoded so
                                                // characters such as & or spaces cannot break the
                                                // query. pid and the certificate id are appended as
                                                // they are, and wv=1 is added to every request.
                                                String mUrl = BaseURL + "/gw/mob/stuFeeCertPrint?un=" + Uri.encode(Username) + "&pwd=" + Uri.encode(Password) + "&pid=" + pid + "&crtId=" + data.getId() + "&wv=1";

                                                // ACTION_VIEW with an https URI hands the page to
                                                // whichever app resolves it, normally a browser.
                                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                                browserIntent.setData(Uri.parse(mUrl));
                                                mContext.startActivity(browserIntent);

                                            }

                                        })
                                        .setCancelText("No")
                                        .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                        .show();

                            }
                            catch (Exception e)
                            {
                                // Exceptions from building or showing the confirmation dialog are
                                // routed to the shared handler.
                                AndroidUtils.handleException(e);
                            }
                        });
                    }
                }
            } else if (mFromWhere.equalsIgnoreCase("Achievement")) {

                holder.ll_fee_certificates.setVisibility(View.GONE);
                holder.ll_other_certificates.setVisibility(View.GONE);
                holder.ll_achievement_certificates.setVisibility(View.VISIBLE);

                // Achievement rows always show the down icon, since their file is always fetched
                // from the print endpoint rather than from a stored attachment.
                holder.iv_download.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.down));

                if (mList != null && !mList.isEmpty()) {

                    if (mList.get(bindingAdapterPosition) instanceof CertificateList) {
                        CertificateList list = (CertificateList) mList.get(bindingAdapterPosition);

                        // The description fills both tv_desc and the achievement remarks view.
                        holder.tv_title.setText(list.getTitle());
                        holder.tv_desc.setText(list.getDescription());
                        holder.tv_remarks_achievement.setText(list.getDescription());

                        // Unlike fee rows, no remarks dialog is set here; only the attachment area
                        // reacts to taps.
                        holder.ll_attachment.setOnClickListener(view -> new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).
                                setTitleText("Are you sure?")
                                .setContentText("Do you want to download the certificate!")
                                .setConfirmText("Yes")
                                .setConfirmClickListener(sDialog -> {
                                    sDialog.dismissWithAnimation();

                                    try {

                                        String Username, Password, BaseURL;
                                        int sid;

                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                                        SharedPreferences sharedPreferencesBaseURL = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
                                        Username = sharedPreferences.getString("Username", "");
                                        Password = sharedPreferences.getString("Password", "");
                                        BaseURL = "https://" + sharedPreferencesBaseURL.getString("BaseURL", "");
                                        // Achievement requests identify the student by sid rather
                                        // than the pid used for fee certificates, and they send
                                        // both the activity id and the certificate id.
                                        sid = sharedPreferences.getInt("sid", 0);

                                        String mUrl = BaseURL + "/gw/mob/getAchCertificatesPrint?un=" + Uri.encode(Username) + "&pwd=" + Uri.encode(Password) + "&sid=" + sid + "&actId=" + list.getActId() + "&id=" + list.getId() + "&wv=1";

                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse(mUrl));
                                        mContext.startActivity(browserIntent);


                                    } catch (Exception e) {
                                        AndroidUtils.handleException(e);
                                    }

                                })
                                .setCancelText("No")
                                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                .show());

                    }
                }
            } else if (mFromWhere.equalsIgnoreCase("Other")) {

                holder.ll_fee_certificates.setVisibility(View.GONE);
                holder.ll_achievement_certificates.setVisibility(View.GONE);
                holder.ll_other_certificates.setVisibility(View.VISIBLE);

                // Other rows always show attach_new, and the attachment area is shown only when
                // the item has an attachment.
                holder.iv_download.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.attach_new));

                if (mList != null && !mList.isEmpty()) {
                    if (mList.get(bindingAdapterPosition) instanceof OtherCertificateData) {
                        OtherCertificateData data = (OtherCertificateData) mList.get(bindingAdapterPosition);

                        if (data != null) {

                            holder.tv_title_other.setText(data.getTitle());
                            holder.tv_certificateNo_other.setText(data.getCertificateNo());
                            holder.tv_date_other.setText(data.getDate());
                            holder.tv_remarks_other.setText(data.getRemarks());

                            // Visibility is set in both branches because holders are recycled; a
                            // row without an attachment must hide an area that a previous item may
                            // have shown.
                            if (data.getAttachment() != null) {
                                holder.ll_attachment.setVisibility(View.VISIBLE);
                                holder.ll_attachment.setOnClickListener(view -> new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).
                                        setTitleText("Are you sure?")
                                        .setContentText("Do you want to download the attachment!")
                                        .setConfirmText("Yes")
                                        .setConfirmClickListener(sDialog -> {
                                            sDialog.dismissWithAnimation();

                                            try {
                                                // The attachment is read again at tap time from the
                                                // data object captured at bind.
                                                String mUrl = data.getAttachment().getServingUrl();
                                                String mFilePath = data.getAttachment().getDownload_file_path();
                                                String mFileName = data.getAttachment().getSavefilename();

                                                DownloadFileClass.mDownloadFileHere(mContext, mUrl, mFilePath, mFileName);
                                            }
                                            catch (Exception e)
                                            {
                                                AndroidUtils.handleException(e);

                                            }
                                        })
                                        .setCancelText("No")
                                        .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                                        .show());
                            }
                            else
                            {
                                holder.ll_attachment.setVisibility(View.GONE);
                            }

                            // Unlike the fee section, this dialog opens even when the remarks are
                            // null or empty.
                            holder.ll_other_certificates.setOnClickListener(view -> {
                                SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                                pDialog.setTitleText(mContext.getResources().getString(R.string.remarks));
                                pDialog.setContentText(data.getRemarks());
                                pDialog.setCancelable(false);
                                pDialog.show();
                                pDialog.setConfirmText("Ok")
                                        .setConfirmClickListener(sDialog -> pDialog.dismissWithAnimation());
                            });
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            AndroidUtils.handleException(e);
        }
    }

    /**
     * The row count equals the list size, so the list passed in must not be null.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up every view of all three sections once per inflated row, so the layout must define
     * every id used here; binding then only sets text, visibility and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView
                tv_certificateNo, tv_accrueFrom, tv_accrueUpto, tv_remarks,
                tv_title, tv_desc, tv_remarks_achievement,
                tv_title_other, tv_certificateNo_other, tv_date_other, tv_remarks_other;

        private final LinearLayout
                ll_attachment, ll_fee_certificates,
                ll_achievement_certificates, ll_other_certificates;

        private final View mViewColor;
        private final ImageView iv_download;

        /**
         * Each findViewById result is kept in a final field, and each cast assumes its id belongs
         * to a view of the stated class.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_certificateNo = (TextView) itemView.findViewById(R.id.tv_certificateNo);
            tv_accrueFrom = (TextView) itemView.findViewById(R.id.tv_accrueFrom);
            tv_accrueUpto = (TextView) itemView.findViewById(R.id.tv_accrueUpto);
            tv_remarks = (TextView) itemView.findViewById(R.id.tv_remarks);
            ll_attachment = (LinearLayout) itemView.findViewById(R.id.ll_attachment);
            mViewColor = (View) itemView.findViewById(R.id.mViewColor);
            ll_fee_certificates = (LinearLayout) itemView.findViewById(R.id.ll_fee_certificates);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);

            ll_achievement_certificates = (LinearLayout) itemView.findViewById(R.id.ll_achievement_certificates);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_remarks_achievement = (TextView) itemView.findViewById(R.id.tv_remarks_achievement);

            ll_other_certificates = (LinearLayout) itemView.findViewById(R.id.ll_other_certificates);
            tv_title_other = (TextView) itemView.findViewById(R.id.tv_title_other);
            tv_certificateNo_other = (TextView) itemView.findViewById(R.id.tv_certificateNo_other);
            tv_date_other = (TextView) itemView.findViewById(R.id.tv_date_other);
            tv_remarks_other = (TextView) itemView.findViewById(R.id.tv_remarks_other);
        }
    }
}
