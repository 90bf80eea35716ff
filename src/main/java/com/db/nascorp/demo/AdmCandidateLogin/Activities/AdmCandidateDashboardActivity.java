/*
 * Shows an admission candidate's dashboard. School details come from shared preferences, and the
 * candidate, contact, father, mother and guardian details come from a LoginDetails object passed
 * in the launching intent. onCreate binds the views through findViewByIDs, sets up the toolbar and
 * drawer toggle, and fills the text fields. It then wires the drawer menu, the actions dialog, the
 * collapsible sections and the social icons. The drawer menu and the actions dialog call the same
 * helpers, which open the registration form URL, start the documents screen with the candidate id,
 * or log out. Logout asks for confirmation and calls the server asynchronously; on success it
 * clears the saved login preferences and returns to LoginActivity.
 */
package com.db.nascorp.demo.AdmCandidateLogin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.LoginActivity;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only view references are kept in fields. The candidate's LoginDetails is never stored in a
 * field; it is captured by the listeners created in onCreate, so the drawer items and dialog
 * buttons act on the object taken from the launching intent.
 */
public class AdmCandidateDashboardActivity extends AppCompatActivity
{
	/**
	 * Summary card views, filled once in onCreate. Apart from the name, each one shows a fixed
	 * label followed by its value, or by nothing when the value is null.
	 */
	private TextView tv_Name, tv_Class, tv_Status, tv_EnqNo, tv_FormNo, tv_Session;
	private ImageView iv_Profile;
	/**
	 * Each LinearLayout header is paired with the ExpandableLayout declared after it. Tapping the
	 * header toggles that body between expanded and collapsed.
	 */
	private LinearLayout ll_ContactInfo;
	private ExpandableLayout mExpandableLayoutContact;
	private TextView tv_MobileNo, tv_EmailId, tv_Address;
	private LinearLayout ll_FatherInfo;
	private ExpandableLayout mExpandableLayoutFatherInfo;
	private TextView tv_F_Name, tv_F_EmailID, tv_F_Mobile, tv_F_EduQlf, tv_F_Aadhaar, tv_F_Occupation, tv_F_OrganizationName, tv_F_Address, tv_F_OfficeAddress, tv_F_MonthlyIncome;

	private LinearLayout ll_MotherInfo;
	private ExpandableLayout mExpandableLayoutMotherInfo;
	private TextView tv_M_Name, tv_M_EmailID, tv_M_Mobile, tv_M_EduQlf, tv_M_Aadhaar, tv_M_Occupation, tv_M_OrganizationName, tv_M_Address, tv_M_OfficeAddress, tv_M_MonthlyIncome;

	private LinearLayout ll_GuardianInfo;
	private ExpandableLayout mExpandableLayoutGuardianInfo;
	private TextView tv_G_Name, tv_G_EmailID, tv_G_Mobile, tv_G_EduQlf, tv_G_Aadhaar, tv_G_Occupation, tv_G_OrganizationName, tv_G_Address, tv_G_OfficeAddress, tv_G_MonthlyIncome;

	private Button btn_Actions;

	/**
	 * School name, city, address and picture. They are filled from the "LoginDetails_BaseUrl"
	 * preferences and do not depend on the candidate data.
	 */
	private TextView tv_schoolName, tv_School_City, tv_School_Address;
	private ImageView iv_school_pic;


	private DrawerLayout drawerLayout;
	private NavigationView navigationView;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * These views live in the navigation drawer header, not in the activity body, so findViewByIDs
	 * looks them up through the header view.
	 */
	private TextView tv_name, tv_school_name;
	private TextView tv_Details;
	/**
	 * Social icons in the drawer header. Each one opens a fixed profile URL through
	 * mOpenSocialMediaLinks.
	 */
	private ImageView iv_Youtube, iv_Facebook, iv_Instagram, iv_LinkedIn, iv_Twitter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView must run before findViewByIDs. Every lookup there searches the inflated
		// layout, and before inflation each lookup would return null.
		setContentView(R.layout.activity_adm_candidate_dashboard);

		findViewByIDs();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar has just been installed as the action bar, so getSupportActionBar() returns
		// it. Its built-in title is hidden below, and the custom toolbar_title view shows the
		// Admission string instead.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
		toolbar_title.setText(getResources().getString(R.string.Admission));
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		drawerLayout = findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// The toggle is registered as a drawer listener so its icon follows the drawer as it opens
		// and closes. syncState then sets the icon to match the drawer's current state.
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();

		// Every key read here defaults to an empty string when it was never saved.
		SharedPreferences mSharedPrefLoginData_Base_URL = getSharedPreferences("LoginDetails_BaseUrl", MODE_PRIVATE);
		String ImageURL = mSharedPrefLoginData_Base_URL.getString("ImageURL", "");
		String SchoolName = mSharedPrefLoginData_Base_URL.getString("SchoolName", "");
		String Town = mSharedPrefLoginData_Base_URL.getString("Town", "");
		String Address = mSharedPrefLoginData_Base_URL.getString("Address", "");

		// An empty URL skips Picasso, so iv_school_pic keeps whatever image the layout gives it.
		if (!ImageURL.equalsIgnoreCase(""))
		{
			Picasso.with(this).load(ImageURL).into(iv_school_pic);
		}

		// When both values are empty, the two name lines show a single space. The drawer header
		// repeats the school name and the address.
		tv_schoolName.setText(SchoolName + " " + Town);
		tv_school_name.setText(SchoolName + " " + Town);
		tv_School_City.setText("City : " + Town);
		tv_School_Address.setText("Address : " + Address);
		tv_Details.setText("Address : " + Address);

		// All the code below runs inside one try. An exception while filling the fields, for
		// example from a null getData() or getCndObj(), jumps straight to the catch. That skips
		// every listener set after it, including the section toggles and the social icons.
		try
		{
			// The candidate data arrives as a Serializable extra. When the extra is absent, the
			// fields keep their layout text and neither the drawer menu nor the actions button
			// gets a listener. The section toggles and social icons further down are still wired.
			LoginDetails mAdmCandidateLoginDetails = (LoginDetails) getIntent().getSerializableExtra("AdmCandidateLoginDetails");
			if (mAdmCandidateLoginDetails != null)
			{
				if (mAdmCandidateLoginDetails != null)
				{
					// The candidate name is shown with no label and no null substitution. The same
					// text goes to both the summary card and the drawer header.
					String CndName = (mAdmCandidateLoginDetails.getData().getCndObj().getName());
					tv_Name.setText(CndName);
					tv_name.setText(CndName);
					// Each ternary turns a null value into an empty string so the label still
					// shows; for example, a null class name gives "Class : " rather than "Class :
					// null". Only the final value is checked; getData(), getEnqObj() and
					// getCndObj() are called without a check.
					tv_Class.setText("Class : " + (mAdmCandidateLoginDetails.getData().getEnqObj().getClassName() == null ? "" : mAdmCandidateLoginDetails.getData().getEnqObj().getClassName()));
					tv_Status.setText("Status : " + (mAdmCandidateLoginDetails.getData().getCndObj().getStatus_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getStatus_id().getName()));
					tv_EnqNo.setText("Enquiry No : " + (mAdmCandidateLoginDetails.getData().getEnqObj().getEnquiry_no() == null ? "" : mAdmCandidateLoginDetails.getData().getEnqObj().getEnquiry_no()));
					// The form number also checks its parent object, so a candidate with no form
					// object shows "Form No : ".
					tv_FormNo.setText("Form No : " + (mAdmCandidateLoginDetails.getData().getFormObj() == null || mAdmCandidateLoginDetails.getData().getFormObj().getFormNo() == null ? "" : mAdmCandidateLoginDetails.getData().getFormObj().getFormNo()));
					tv_Session.setText("Academic Year : " + (mAdmCandidateLoginDetails.getData().getEnqObj().getAcademicYear() == null ? "" : mAdmCandidateLoginDetails.getData().getEnqObj().getAcademicYear()));
					tv_MobileNo.setText("Mobile No. : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMobile_no() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMobile_no()));
					tv_EmailId.setText("Email ID : " + (mAdmCandidateLoginDetails.getData().getCndObj().getEmailid() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getEmailid()));
					tv_Address.setText("Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getAddress() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getAddress()));

					tv_F_Name.setText("Father Name : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_name() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_name()));
					tv_F_EmailID.setText("Email : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_email() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_email()));
					tv_F_Mobile.setText("Mobile : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_mobile_no() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_mobile_no()));
					// In this nested ternary, a null qualification object and a qualification with
					// a null name both give an empty value; otherwise the name is shown.
					// Occupation uses the same pattern, as do the mother's and guardian's matching
					// lines.
					tv_F_EduQlf.setText("Educational Qualification : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_qualification_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_qualification_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getFather_qualification_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_qualification_id().getName()));
					tv_F_Aadhaar.setText("Aadhaar Card No. : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_aadhaar_no() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_aadhaar_no()));
					tv_F_Occupation.setText("Occupation : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_occupation_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_occupation_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getFather_occupation_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_occupation_id().getName()));
					tv_F_OrganizationName.setText("Name of the Organization : ");
					tv_F_Address.setText("Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_office_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_office_address()));
					tv_F_OfficeAddress.setText("Office Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_office_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_office_address()));
					tv_F_MonthlyIncome.setText("Monthly Income : " + (mAdmCandidateLoginDetails.getData().getCndObj().getFather_income() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getFather_income()));

					tv_M_Name.setText("Mother Name : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_name() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_name()));
					tv_M_EmailID.setText("Email : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_email() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_email()));
					tv_M_Mobile.setText("Mobile : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_mobile_no() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_mobile_no()));
					tv_M_EduQlf.setText("Educational Qualification : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_qualification_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_qualification_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getMother_qualification_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_qualification_id().getName()));
					tv_M_Aadhaar.setText("Aadhaar Card No. : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_aadhaar_no() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_aadhaar_no()));
					tv_M_Occupation.setText("Occupation : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_occupation_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_occupation_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getMother_occupation_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_occupation_id().getName()));
					tv_M_OrganizationName.setText("Name of the Organization : ");
					tv_M_Address.setText("Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_office_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_office_address()));
					tv_M_OfficeAddress.setText("Office Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_office_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_office_address()));
					tv_M_MonthlyIncome.setText("Monthly Income : " + (mAdmCandidateLoginDetails.getData().getCndObj().getMother_income() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getMother_income()));

					tv_G_Name.setText("Guardian Name : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_name() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_name()));
					tv_G_EmailID.setText("Email : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_email() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_email()));
					tv_G_Mobile.setText("Mobile : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_contact() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_contact()));
					tv_G_EduQlf.setText("Educational Qualification : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_qualification_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_qualification_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getGrd_qualification_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_qualification_id().getName()));
					tv_G_Aadhaar.setText("Aadhaar : ");
					tv_G_Occupation.setText("Occupation : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_occupation_id() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_occupation_id() == null || mAdmCandidateLoginDetails.getData().getCndObj().getGrd_occupation_id().getName() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_occupation_id().getName()));
					tv_G_OrganizationName.setText("Name of the Organization : ");
					tv_G_Address.setText("Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_address()));
					tv_G_OfficeAddress.setText("Office Address : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_office_address() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_office_address()));
					tv_G_MonthlyIncome.setText("Monthly Income : " + (mAdmCandidateLoginDetails.getData().getCndObj().getGrd_income() == null ? "" : mAdmCandidateLoginDetails.getData().getCndObj().getGrd_income()));

					/*=======================NavItem Click=============================*/
					navigationView.setNavigationItemSelectedListener(item -> {
						// Each matched item closes the drawer before it acts. The listener returns
						// true for every item, including ids not matched here, so each tapped item
						// is reported as handled.
						int id = item.getItemId();
						if (id == R.id.nav_updateReg)
						{
							drawerLayout.closeDrawer(GravityCompat.START);
							mUpdateRegForm(mAdmCandidateLoginDetails);
						}
						else if (id == R.id.nav_doc)
						{
							drawerLayout.closeDrawer(GravityCompat.START);
							mUpdateRegDoc(mAdmCandidateLoginDetails);
						}
						else if (id == R.id.nav_logout)
						{
							drawerLayout.closeDrawer(GravityCompat.START);
							mLogoutUser();
						}
						return true;
					});

					// A new dialog is built on each click, so the visibility flags below are read
					// again from the same captured LoginDetails every time the actions button is
					// pressed.
					btn_Actions.setOnClickListener(v -> {
						try
						{
							Dialog mDialog = new Dialog(AdmCandidateDashboardActivity.this);
							mDialog.setContentView(R.layout.layout_for_actions);
							// The transparent window background means only the layout's own
							// background is drawn around the dialog content.
							Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							// Because the dialog is not cancelable, back presses and outside
							// touches are ignored. The close text or one of the buttons is the
							// only way to dismiss it.
							mDialog.setCancelable(false);
							TextView tv_Close = mDialog.findViewById(R.id.tv_close);
							tv_Close.setOnClickListener(v1 -> mDialog.dismiss());

							// The update-registration and update-documents buttons dismiss the
							// dialog first. They then call the same helpers as the matching drawer
							// items.
							Button btn_UpdateReg = mDialog.findViewById(R.id.btn_updateReg);
							btn_UpdateReg.setOnClickListener(v1 -> {
								mDialog.dismiss();
								mUpdateRegForm(mAdmCandidateLoginDetails);
							});

							Button btn_UpdateDoc = mDialog.findViewById(R.id.btn_updateDoc);
							btn_UpdateDoc.setOnClickListener(v1 -> {
								mDialog.dismiss();
								mUpdateRegDoc(mAdmCandidateLoginDetails);

							});

							Button btn_UpdateExam = mDialog.findViewById(R.id.btn_updateExam);
							btn_UpdateExam.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v1)
								{
									mDialog.dismiss();
								}
							});

							Button btn_MakeRegPayment = mDialog.findViewById(R.id.btn_makeRegPayment);
							btn_MakeRegPayment.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v1)
								{
									mDialog.dismiss();
								}
							});

							Button btn_MakeAdmPayment = mDialog.findViewById(R.id.btn_makeAdmPayment);
							btn_MakeAdmPayment.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v1)
								{
									mDialog.dismiss();
								}
							});

							Button btn_Logout = mDialog.findViewById(R.id.btn_Logout);
							btn_Logout.setOnClickListener(v1 -> {
								mDialog.dismiss();
								mLogoutUser();
							});

							// Each flag from getData() shows or hides one button. The close text
							// and the logout button are not changed here, so they keep the
							// visibility set in the layout.
							if (mAdmCandidateLoginDetails.getData().isViewRegOnMob())
							{
								btn_UpdateReg.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_UpdateReg.setVisibility(View.GONE);
							}

							if (mAdmCandidateLoginDetails.getData().isViewDocOnMob())
							{
								btn_UpdateDoc.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_UpdateDoc.setVisibility(View.GONE);
							}

							if (mAdmCandidateLoginDetails.getData().isViewExamOnMob())
							{
								btn_UpdateExam.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_UpdateExam.setVisibility(View.GONE);
							}


							if (mAdmCandidateLoginDetails.getData().isViewRegPaymentOnMob())
							{
								btn_MakeRegPayment.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_MakeRegPayment.setVisibility(View.GONE);
							}


							if (mAdmCandidateLoginDetails.getData().isViewAdmPaymentOnMob())
							{
								btn_MakeAdmPayment.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_MakeAdmPayment.setVisibility(View.GONE);
							}

							// show() runs last, so the dialog first appears with all the
							// visibility settings already applied.
							mDialog.show();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					});
				}
			}

			// Each section header toggles its body: a tap collapses it when it is expanded and
			// expands it otherwise. The four toggles do not read the candidate data.
			ll_ContactInfo.setOnClickListener(v -> {
				if (mExpandableLayoutContact.isExpanded())
				{
					mExpandableLayoutContact.collapse();
				}
				else
				{
					mExpandableLayoutContact.expand();
				}
			});

			ll_FatherInfo.setOnClickListener(v -> {
				if (mExpandableLayoutFatherInfo.isExpanded())
				{
					mExpandableLayoutFatherInfo.collapse();
				}
				else
				{
					mExpandableLayoutFatherInfo.expand();
				}
			});

			ll_MotherInfo.setOnClickListener(v -> {
				if (mExpandableLayoutMotherInfo.isExpanded())
				{
					mExpandableLayoutMotherInfo.collapse();
				}
				else
				{
					mExpandableLayoutMotherInfo.expand();
				}
			});

			ll_GuardianInfo.setOnClickListener(v -> {
				if (mExpandableLayoutGuardianInfo.isExpanded())
				{
					mExpandableLayoutGuardianInfo.collapse();
				}
				else
				{
					mExpandableLayoutGuardianInfo.expand();
				}
			});

			// Each icon passes a fixed name, and mOpenSocialMediaLinks matches that name to a URL.
			iv_Youtube.setOnClickListener(v -> mOpenSocialMediaLinks("Youtube"));
			iv_Facebook.setOnClickListener(v -> mOpenSocialMediaLinks("Facebook"));
			iv_Instagram.setOnClickListener(v -> mOpenSocialMediaLinks("Instagram"));
			iv_LinkedIn.setOnClickListener(v -> mOpenSocialMediaLinks("LinkedIn"));
			iv_Twitter.setOnClickListener(v -> mOpenSocialMediaLinks("Twitter"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Matches the name case-insensitively against five choices and opens the matching URL through
	 * mOpenUrls. A name that matches none of them does nothing. A null name throws inside the try,
	 * and the exception is only printed.
	 */
	private void mOpenSocialMediaLinks(String Name)
	{
		try
		{
			if (Name.equalsIgnoreCase("Youtube"))
			{
				mOpenUrls("https://www.youtube.com/@exampleschool");
			}
			else if (Name.equalsIgnoreCase("Facebook"))
			{
				mOpenUrls("https://www.facebook.com/groups/000000000000000/");
			}
			else if (Name.equalsIgnoreCase("Instagram"))
			{
				mOpenUrls("https://www.instagram.com/exampleschool/");
			}
			else if (Name.equalsIgnoreCase("LinkedIn"))
			{
				mOpenUrls("https://in.linkedin.com/in/exampleschool");
			}
			else if (Name.equalsIgnoreCase("Twitter"))
			{
				mOpenUrls("https://twitter.com/ExampleSchool");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW for it. If no app can, startActivity
	 * throws ActivityNotFoundException, which is caught and printed, so the tap has no visible
	 * effect.
	 */
	private void mOpenUrls(String Url)
	{
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts AdmRegDocumentsActivity with the candidate id under the "CndId" extra. The id stays
	 * null when there is no candidate object. As an Integer it goes through the Serializable
	 * putExtra overload, so a null id is passed along instead of being unboxed. A null getData()
	 * throws, and the exception is only printed.
	 */
	private void mUpdateRegDoc(LoginDetails mAdmCandidateLoginDetails)
	{
		try
		{
			Integer CndId = null;

			if (mAdmCandidateLoginDetails.getData().getCndObj() != null)
			{
				CndId = mAdmCandidateLoginDetails.getData().getCndObj().getCndId();
			}

			Intent mIntent = new Intent(AdmCandidateDashboardActivity.this, AdmRegDocumentsActivity.class);
			mIntent.putExtra("CndId", CndId);
			startActivity(mIntent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the registration form URL from the server, with the candidate, form sale and
	 * registration ids appended. A null getData() or a null or empty URL shows the invalid-URL
	 * toast instead. A missing candidate, form or registration object leaves its id null.
	 */
	private void mUpdateRegForm(LoginDetails mAdmCandidateLoginDetails)
	{
		try
		{
			if (mAdmCandidateLoginDetails.getData() != null && mAdmCandidateLoginDetails.getData().getRegFormUrl() != null && !mAdmCandidateLoginDetails.getData().getRegFormUrl().equalsIgnoreCase(""))
			{
				Integer CndId = null;
				Integer FormSaleId = null;
				Integer RegId = null;

				if (mAdmCandidateLoginDetails.getData().getCndObj() != null)
				{
					CndId = mAdmCandidateLoginDetails.getData().getCndObj().getCndId();
				}

				if (mAdmCandidateLoginDetails.getData().getFormObj() != null)
				{
					FormSaleId = mAdmCandidateLoginDetails.getData().getFormObj().getFormSaleId();
				}

				if (mAdmCandidateLoginDetails.getData().getRegObj() != null)
				{
					RegId = mAdmCandidateLoginDetails.getData().getRegObj().getRegId();
				}

				// Ids that were not found are concatenated as the text "null", so a candidate
				// without a form gives "...&formSaleId=null". The stored URL must already contain
				// a query string, since these parameters are appended with "&" and never "?"; for
				// example a base ending in "?x=1" with ids 12, 34 and 56 becomes
				// "?x=1&cndId=12&formSaleId=34&registrationId=56".
				String Url = mAdmCandidateLoginDetails.getData().getRegFormUrl() + "&cndId=" + CndId + "&formSaleId=" + FormSaleId + "&registrationId=" + RegId;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
			}
			else
			{
				Toast.makeText(this, getResources().getString(R.string.invailid_Url_Reg), Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Asks for confirmation, then sends the saved username, password and device id to the logout
	 * endpoint asynchronously. A non-cancelable progress dialog covers the wait and is closed in
	 * both callbacks and in the offline branch. Choosing No only closes the confirmation, and
	 * nothing else changes.
	 */
	private void mLogoutUser()
	{
		new SweetAlertDialog(this, 4)
				.setContentText("Are you sure, you want to logout?")
				.setConfirmText("Yes")
				.setConfirmClickListener(sweetAlertDialog -> {
					sweetAlertDialog.dismissWithAnimation();

					// A new progress dialog is created for each attempt, inside the confirm
					// handler. setCancelable(false) stops the user from dismissing it while the
					// request is running.
					SweetAlertDialog mLoadingDialog = new SweetAlertDialog(AdmCandidateDashboardActivity.this, SweetAlertDialog.PROGRESS_TYPE);
					mLoadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					mLoadingDialog.setTitleText(getResources().getString(R.string.pleaseWait));
					mLoadingDialog.setCancelable(false);
					mLoadingDialog.show();

					// Credentials are read from the "LoginDetails" preferences and default to
					// empty strings. If nothing was saved, those empty strings are what gets sent.
					SharedPreferences mSharedPref_LoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE);
					String Username = mSharedPref_LoginDetails.getString("Username", "");
					String Password = mSharedPref_LoginDetails.getString("Password", "");
					String DeviceID = AndroidUtils.getDeviceId(AdmCandidateDashboardActivity.this);

					// Connectivity is checked before the request is built; when offline, no
					// request is made at all.
					if (AndroidUtils.isInternetConnected(AdmCandidateDashboardActivity.this))
					{
						try
						{
							// enqueue returns at once, and the result arrives later in onResponse
							// or onFailure.
							Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class).mUserLogout(Username, Password, DeviceID).enqueue(new Callback<JsonObject>()
							{
								@Override
								public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
								{
									try
									{
										// The session is cleared only when the body exists and its
										// "status" field equals 1. A missing "status" field throws
										// inside this try; the catch dismisses the loading dialog
										// and shows an error toast, and no navigation happens.
										if (response.body() != null && response.body().get("status").getAsInt() == 1)
										{
											// The preferences are cleared and the app navigates
											// away only while the loading dialog is still showing.
											// If it is not showing, a success response changes
											// nothing.
											if (mLoadingDialog.isShowing())
											{
												mLoadingDialog.dismissWithAnimation();
												Log.e("Logout", "Logout success !!");
												Toast.makeText(AdmCandidateDashboardActivity.this, "Logout success !!", Toast.LENGTH_SHORT).show();

												/*--------------Remove Shared Values After Logout------------*/
												SharedPreferences.Editor mEdit_LoginDetails = getSharedPreferences("LoginDetails", MODE_PRIVATE).edit();
												mEdit_LoginDetails.clear();
												mEdit_LoginDetails.apply();

												Intent intent = new Intent(AdmCandidateDashboardActivity.this, LoginActivity.class);
												startActivity(intent);
												// finish() removes the dashboard from the back
												// stack, so pressing back on LoginActivity does not
												// return here.
												finish();
											}
										}
										else
										{
											// A non-success status dismisses the loading dialog
											// and shows an error toast.
											if (mLoadingDialog.isShowing())
											{
												mLoadingDialog.dismissWithAnimation();
											}
											Toast.makeText(AdmCandidateDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
										if (mLoadingDialog.isShowing())
										{
											mLoadingDialog.dismissWithAnimation();
										}
										Toast.makeText(AdmCandidateDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onFailure(Call<JsonObject> call, Throwable t)
								{
									// Network errors and other failures of the call arrive here.
									// They are handled the same way as a non-success status: close
									// the dialog if it is showing, then show the error toast.
									if (mLoadingDialog.isShowing())
									{
										mLoadingDialog.dismissWithAnimation();
									}

									Toast.makeText(AdmCandidateDashboardActivity.this, getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
								}
							});
						}
						catch (Exception e)
						{
							// Only an exception thrown while building or enqueuing the call
							// reaches this catch; it is logged and printed.
							Log.e("Logout", "Error in logout !!");
							e.printStackTrace();
						}
					}
					else
					{
						// In the offline branch, the progress dialog is closed, a no-connection
						// toast is shown, and then the shared error dialog from AndroidUtils
						// appears.
						if (mLoadingDialog.isShowing())
						{
							mLoadingDialog.dismissWithAnimation();
						}
						Toast.makeText(this, getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
						AndroidUtils.errorDialogShow(this);
					}
				})
				.setCancelText("No")
				.setCancelClickListener(sweetAlertDialog -> {
					sweetAlertDialog.dismissWithAnimation();
				})
				.show();
	}

	/**
	 * Binds every view field, and must run after setContentView. The summary, section, action and
	 * school views come from the activity layout. The drawer name, school, details and social icon
	 * views come from the navigation header.
	 */
	private void findViewByIDs()
	{
		tv_Name = findViewById(R.id.tv_Name);
		tv_Class = findViewById(R.id.tv_Class);
		tv_Status = findViewById(R.id.tv_Status);
		tv_EnqNo = findViewById(R.id.tv_EnqNo);
		tv_FormNo = findViewById(R.id.tv_FormNo);
		tv_Session = findViewById(R.id.tv_Session);
		iv_Profile = findViewById(R.id.iv_Profile);

		ll_ContactInfo = findViewById(R.id.ll_ContactInfo);
		mExpandableLayoutContact = findViewById(R.id.mExpandableLayoutContact);
		tv_MobileNo = findViewById(R.id.tv_MobileNo);
		tv_EmailId = findViewById(R.id.tv_EmailId);
		tv_Address = findViewById(R.id.tv_Address);

		ll_FatherInfo = findViewById(R.id.ll_FatherInfo);
		mExpandableLayoutFatherInfo = findViewById(R.id.mExpandableLayoutFatherInfo);
		tv_F_Name = findViewById(R.id.tv_F_Name);
		tv_F_EmailID = findViewById(R.id.tv_F_EmailID);
		tv_F_Mobile = findViewById(R.id.tv_F_Mobile);
		tv_F_EduQlf = findViewById(R.id.tv_F_EduQlf);
		tv_F_Aadhaar = findViewById(R.id.tv_F_Aadhaar);
		tv_F_Occupation = findViewById(R.id.tv_F_Occupation);
		tv_F_OrganizationName = findViewById(R.id.tv_F_OrganizationName);
		tv_F_Address = findViewById(R.id.tv_F_Address);
		tv_F_OfficeAddress = findViewById(R.id.tv_F_OfficeAddress);
		tv_F_MonthlyIncome = findViewById(R.id.tv_F_MonthlyIncome);

		ll_MotherInfo = findViewById(R.id.ll_MotherInfo);
		mExpandableLayoutMotherInfo = findViewById(R.id.mExpandableLayoutMotherInfo);
		tv_M_Name = findViewById(R.id.tv_M_Name);
		tv_M_EmailID = findViewById(R.id.tv_M_EmailID);
		tv_M_Mobile = findViewById(R.id.tv_M_Mobile);
		tv_M_EduQlf = findViewById(R.id.tv_M_EduQlf);
		tv_M_Aadhaar = findViewById(R.id.tv_M_Aadhaar);
		tv_M_Occupation = findViewById(R.id.tv_M_Occupation);
		tv_M_OrganizationName = findViewById(R.id.tv_M_OrganizationName);
		tv_M_Address = findViewById(R.id.tv_M_Address);
		tv_M_OfficeAddress = findViewById(R.id.tv_M_OfficeAddress);
		tv_M_MonthlyIncome = findViewById(R.id.tv_M_MonthlyIncome);

		ll_GuardianInfo = findViewById(R.id.ll_GuardianInfo);
		mExpandableLayoutGuardianInfo = findViewById(R.id.mExpandableLayoutGuardianInfo);
		tv_G_Name = findViewById(R.id.tv_G_Name);
		tv_G_EmailID = findViewById(R.id.tv_G_EmailID);
		tv_G_Mobile = findViewById(R.id.tv_G_Mobile);
		tv_G_EduQlf = findViewById(R.id.tv_G_EduQlf);
		tv_G_Aadhaar = findViewById(R.id.tv_G_Aadhaar);
		tv_G_Occupation = findViewById(R.id.tv_G_Occupation);
		tv_G_OrganizationName = findViewById(R.id.tv_G_OrganizationName);
		tv_G_Address = findViewById(R.id.tv_G_Address);
		tv_G_OfficeAddress = findViewById(R.id.tv_G_OfficeAddress);
		tv_G_MonthlyIncome = findViewById(R.id.tv_G_MonthlyIncome);

		btn_Actions = findViewById(R.id.btn_Actions);
		tv_schoolName = findViewById(R.id.tv_schoolName);
		tv_School_City = findViewById(R.id.tv_School_City);
		tv_School_Address = findViewById(R.id.tv_School_Address);
		iv_school_pic = findViewById(R.id.iv_school_pic);

		/*===Navigation Code===*/
		navigationView = findViewById(R.id.nav_view);
		// getHeaderView(0) returns the first header view of the NavigationView. The drawer's name,
		// school, details and social icon views are looked up inside it.
		View headerView = navigationView.getHeaderView(0);
		tv_name = headerView.findViewById(R.id.tv_name);
		tv_school_name = headerView.findViewById(R.id.tv_school_name);
		tv_Details = headerView.findViewById(R.id.tv_Details);

		iv_Youtube = headerView.findViewById(R.id.iv_Youtube);
		iv_Facebook = headerView.findViewById(R.id.iv_Facebook);
		iv_Instagram = headerView.findViewById(R.id.iv_Instagram);
		iv_LinkedIn = headerView.findViewById(R.id.iv_LinkedIn);
		iv_Twitter = headerView.findViewById(R.id.iv_Twitter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The drawer toggle handles the home icon tap by opening or closing the drawer and then
		// returns true. Every other item falls through to the default handling.
		if (drawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
