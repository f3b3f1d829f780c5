/*
 * Shows per-question answer statistics for one feedback form as a pie chart. onCreate reads the
 * form id and an origin flag from the launching Intent and loads the form's questions from the
 * server into a list. Tapping a non-comment question hides the list and requests that question's
 * graph data; the response is turned into pie slices by setData. Picking a From date and then a To
 * date re-requests the graph for the selected question over that range. Back and Up use graphShown
 * to choose between relaunching this screen on its question list and returning to
 * MainHomeActivity.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.model.FeedbackHistoryPoint;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;
import com.fenvinor.techmainstay.model.GraphModel;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphAnalysisActivity extends Activity implements OnChartValueSelectedListener {
	/**
	 * The form id comes from the launching Intent; the owner mobile comes from shared preferences
	 * and is sent with both server requests.
	 */
	String feedbackId, ownerMobile;
	RecyclerView questionsRecycler;
	ProgressDialog progressDialog;
	/**
	 * currentQuestion is only a cursor while questions are parsed; selectedQuestion is the last
	 * tapped question and is reused when a date range is applied.
	 */
	FeedbackHistoryQue currentQuestion,selectedQuestion;
	ConnectionDetector connectionDetector;
	ArrayList<FeedbackHistoryQue> questionList = new ArrayList<>();
	ArrayList<FeedbackHistoryPoint> pointList = new ArrayList<>();
	/**
	 * Rebuilt on each graph response and cleared again once its values have been copied into the
	 * chart.
	 */
	ArrayList<GraphModel> graphModels = new ArrayList<>();
	GraphModel currentModel;
	PieChart  pieChart;
	LinearLayout chartLayout;
	QuestionAdapter adapter;
	SharedPreferences prefs;
	Typeface regularTypeface,boldTypeface;
	TextView questionNameText,totalReviewText,fromDateText,toDateText;
	/**
	 * fromDate starts empty, and updateLabel refuses to fetch until a From date has been picked;
	 * isoDate and displayDate hold the last picked date in server and display form; graphCount is
	 * the total from the last graph response and is used in slice labels.
	 */
	String fromDate="",toDate,isoDate,displayDate,graphCount;;
    // 1 while the chart is shown instead of the question list
    int graphShown = 0;
    int screenSize=0;
	/**
	 * Set by the From and To date fields before their picker opens, so the shared dateSetListener
	 * knows which field the picked date belongs to.
	 */
	Boolean pickingToDate = false;
	/**
	 * One calendar is shared by both pickers, so each picker opens on the date picked last.
	 */
	Calendar calendar = Calendar.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph_analysis);
		questionsRecycler = (RecyclerView) findViewById(R.id.questions_recycler_id);
		chartLayout = (LinearLayout) findViewById(R.id.chart_linear_id);
		// The owner's mobile number falls back to an empty string when it was never stored.
		prefs = getSharedPreferences("homepreferences", MODE_PRIVATE);
		ownerMobile = prefs.getString("user_mobile", "");
		boldTypeface = Typeface.createFromAsset(getAssets(),"fonts/Panton-Bold.otf");
		regularTypeface = Typeface.createFromAsset(getAssets(),"fonts/Panton-Regular.otf");
		getActionBar().setTitle("Graph");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		questionsRecycler.setLayoutManager(llm);
		questionNameText = (TextView)findViewById(R.id.question_name_id1);
		totalReviewText = (TextView)findViewById(R.id.total_review_id);
		fromDateText = (TextView)findViewById(R.id.from_date_picker_text_id1);
		toDateText = (TextView)findViewById(R.id.to_date_picker_text_id1);
		
		Intent i = getIntent();
		feedbackId = i.getStringExtra("graph_feedback_id_key");
		// Stored in the static originFlag, which the Up handler reads to decide where to go.
		originFlag = i.getStringExtra("come_id_key");
		pieChart = (PieChart)findViewById(R.id.chart1);
		// With percent values on, the chart shows each slice as its share of the sum of all slice
		// values, not the raw number it was given.
		pieChart.setUsePercentValues(true);
		pieChart.getDescription().setEnabled(false);
		pieChart.setExtraOffsets(5, 10, 5, 5);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setCenterTextTypeface(Typeface.DEFAULT);
		pieChart.setCenterText(generateCenterSpannableText());
		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColor(Color.BLACK);
		pieChart.setTransparentCircleColor(Color.BLACK);
		pieChart.setEntryLabelTypeface(regularTypeface);
		pieChart.setCenterTextTypeface(regularTypeface);
		pieChart.setTransparentCircleAlpha(110);
		// Hole and transparent circle radii of zero draw a solid pie.
		pieChart.setHoleRadius(0f);
		pieChart.setTransparentCircleRadius(0f);
		pieChart.setCenterTextSize(11f);
		pieChart.setDrawCenterText(true);
		pieChart.setRotationAngle(0);
		// enable rotation of the chart by touch
		pieChart.setRotationEnabled(true);
		pieChart.setHighlightPerTapEnabled(true);
		// Slice taps are delivered to onValueSelected and onNothingSelected.
		pieChart.setOnChartValueSelectedListener(this);
		pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		pieChart.setEntryLabelColor(Color.GREEN);
		// Slice labels are hidden; each slice's name and count appear only in the legend.
		pieChart.setDrawEntryLabels(false);
		if(screenSize==1){
			pieChart.setEntryLabelTextSize(20f);
		}else{
			pieChart.setEntryLabelTextSize(11f);
		}
		Legend l = pieChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		// A result of 1 selects the larger text sizes here and in setData.
		screenSize = new GetScreenSize().getMyScreenSize(this);
		if(screenSize==1){
			l.setTextSize(15f);
		}else{
			l.setTextSize(10f);
		}

		l.setTextColor(Color.BLACK);
		// Wrapping keeps long legend labels from running off the screen.
		l.setWordWrapEnabled(true);


				fromDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickingToDate = false;
				new DatePickerDialog(GraphAnalysisActivity.this, dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		toDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickingToDate = true;
				new DatePickerDialog(GraphAnalysisActivity.this, dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		connectionDetector = new ConnectionDetector(this);
		// Without a connection nothing is loaded; the alert uses flag "1", whose OK button only
		// closes the dialog.
		if (connectionDetector.isConnectingToInternet()) {
			getAllQuestions(feedbackId);
		} else {
			showAlertMessage("No Internet Connection","We can not detect any internet connectivity. Please check your internet connection and try again.",true,"1");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up returns to the question list while a graph is shown, and otherwise leaves to the home
		// screen.
		case android.R.id.home:
		    if(graphShown==1) {
                graphShown = 0;
                // The list is restored by starting a new instance of this activity with the same
                // extras, not by toggling views.
                Intent i2 = new Intent(GraphAnalysisActivity.this, GraphAnalysisActivity.class);
                i2.putExtra("graph_feedback_id_key", feedbackId);
                i2.putExtra("come_id_key", originFlag);
                startActivity(i2);
            }else{
				// A null origin flag throws inside this try and is only logged, so no navigation
				// happens.
				try {
					// Flag "1" asks the home screen to open its all-feedback fragment; flag "2"
					// opens the home screen as is; any other value does nothing.
					if(originFlag.equals("1")){
						Intent i = new Intent(GraphAnalysisActivity.this, MainHomeActivity.class);
						i.putExtra("openflag","open_allfeedback_fragment");
						startActivity(i);
					}else if(originFlag.equals("2")){
						Intent i = new Intent(GraphAnalysisActivity.this, MainHomeActivity.class);
						startActivity(i);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	private SpannableString generateCenterSpannableText() {

		// The first 14 characters are enlarged 1.7 times; the middle, from index 14 up to 15
		// characters before the end, is gray, normal style and 0.8 size; the last 14 characters
		// are italic and holo blue.
		SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Whitley");
		s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
		s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
		s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
		s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
		s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
		return s;
	}

	/**
	 * Turns the graph models into one pie slice each and replaces the chart's data. A model's
	 * percentage is the slice value, and its label reads name - ( pointCount/graphCount ); for
	 * example name Good, count 3 and a total of 12 give "Good - ( 3/12 )". graphCount must be set
	 * before this runs, as getGraphData does.
	 */
	private void setData(ArrayList<GraphModel> graphItems, float range) {

		int count = graphItems.size();
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		
		
		for (int i = 0; i < count; i++) {
			currentModel = graphItems.get(i);
			// A model whose percentage cannot be turned into a number throws here, and the
			// exception is caught in getGraphData's handler.
			double value = Double.valueOf(currentModel.getOpt_percenatage());
			String s = String.valueOf(value);
			s.substring(0, Math.min(s.length(),5));
			entries.add(new PieEntry((float) (value), (currentModel.getOpt_name()+" - ( "+currentModel.getPointCount()+"/"+graphCount+" )"), getResources()
					.getDrawable(R.drawable.star)));
		}

		PieDataSet dataSet = new PieDataSet(entries,"");

		// The star icon attached to each entry is not drawn.
		dataSet.setDrawIcons(false);
		if(screenSize==1){
			dataSet.setValueTextSize(20f);
		}else{
			dataSet.setValueTextSize(15f);
		}


		dataSet.setSliceSpace(3f);
		dataSet.setIconsOffset(new MPPointF(0, 40));
		dataSet.setSelectionShift(5f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());
		
		dataSet.setColors(colors);


		PieData data = new PieData(dataSet);
		// Formats the chart's percent values with a percent sign.
		data.setValueFormatter(new PercentFormatter());
		if(screenSize==1){
			data.setValueTextSize(15f);
		}else{
			data.setValueTextSize(10f);
		}


		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);



		// undo all highlights
		pieChart.highlightValues(null);

		pieChart.invalidate();
	}

	/**
	 * Fetches every question of the form with its answer options and shows the question names in
	 * the recycler. The list is only bound once the whole response has parsed; a missing key
	 * throws JSONException, which is logged and leaves the previous list on screen.
	 */
	private void getAllQuestions(String feedbackId){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait");
		progressDialog.show();
		// The dialog is dismissed in both onResponse and onError, so it stays up for exactly one
		// request.
		progressDialog.setCanceledOnTouchOutside(false);
		AndroidNetworking.post("https://api.feedback-server.example/app/appV1.2.2/GetQueAns/GetQueAnsData.php")
		.addBodyParameter("FeedbackId",feedbackId)
		.addBodyParameter("OwnerMobile",ownerMobile)
		.addBodyParameter("sortflag","1")
		.setPriority(Priority.MEDIUM)
		.build()
		.getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onResponse(JSONObject response) {
				progressDialog.dismiss();
				try {
					String status = response.getString("status");
					if(status.equals("200")){
						// A fresh list is built, so the adapter gets a list that this parse no
						// longer touches.
						questionList =  new ArrayList<>();
						JSONArray feedbackJsonArray = response.getJSONArray("feedback");
						for (int i = 0; i < feedbackJsonArray.length(); i++) {
							JSONObject object = feedbackJsonArray.getJSONObject(i);
							currentQuestion = new FeedbackHistoryQue();
							// Each element of "feedback" pairs a "Que" object with an "Ans" array
							// of options.
							JSONObject que = object.getJSONObject("Que");
							String qid = que.getString("QuestionId");
							String id = que.getString("FeedbackId");
							String name = que.getString("QuestionName");
							String isMandatory = que.getString("IsMandatory");
							String opt_format = que.getString("OptionFormatId");
							String MultiSelectFlag = que.getString("MultiSelectFlag");
							currentQuestion.setFeedback_que_id(qid);
							currentQuestion.setFeedbackId(id);
							currentQuestion.setFeedback_que_name(name);
							currentQuestion.setQue_format_id(opt_format);
							JSONArray pointJsonArray = object.getJSONArray("Ans");
							// A new list per question keeps one question's options out of
							// another's.
							pointList = new ArrayList<FeedbackHistoryPoint>();
							for (int j = 0; j < pointJsonArray.length(); j++) {
								FeedbackHistoryPoint currentPoint = new FeedbackHistoryPoint();
								JSONObject pointObject = pointJsonArray.getJSONObject(j);								
								String pointName = pointObject.getString("PointName");
								String pointid = pointObject.getString("id");								
								currentPoint.setPoint_name(pointName);
								currentPoint.setPointId(pointid);
								pointList.add(currentPoint);
								// Runs once per option with the same list reference, so the
								// question ends up with all its options; a question with no
								// options never has the list set.
								currentQuestion.setPointlist2(pointList);
							}
							questionList.add(currentQuestion);
						}
						if(questionList.size()==0){
							// The alert uses flag "0", whose OK button opens the home screen.
							showAlertMessage("Attention","No data found",true,"0");
						}else{
							adapter = new QuestionAdapter(GraphAnalysisActivity.this,questionList);
							questionsRecycler.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

						
										
					}
					// Status 400 only shows a toast; any other status besides 200 gives no
					// feedback.
					if(status.equals("400")){
						Toast.makeText(GraphAnalysisActivity.this,"No data found", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(ANError anError) {
				progressDialog.dismiss();
				Toast.makeText(GraphAnalysisActivity.this,"Something went wrong", Toast.LENGTH_SHORT).show();
				anError.printStackTrace();
			}
		});
	}
	
	/**
	 * Binds question names into cells; a card tap either opens the question's graph or, for
	 * comment questions, stays on the list.
	 */
	public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyHolder>{
		ArrayList<FeedbackHistoryQue> items = new ArrayList<>();
		Context context;
		QuestionAdapter(Context context, ArrayList<FeedbackHistoryQue> items){
			this.context = context;
			// The adapter keeps the list it is given by reference.
			this.items = items;
		}

		@Override
		public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			View view = LayoutInflater.from(context).inflate(R.layout.question_cell_layout, parent,false);
			return new MyHolder(view);
		}
		@Override
		public void onBindViewHolder(MyHolder holder, int position) {
			FeedbackHistoryQue que = items.get(position);
			holder.nameText.setText(que.getFeedback_que_name());
			holder.nameText.setTypeface(regularTypeface);
		}
		@Override
		public int getItemCount() {
			return items.size();
		}
		public class MyHolder extends RecyclerView.ViewHolder{
			TextView nameText;
			CardView cardView;
			public MyHolder(View itemView) {
				super(itemView);
				nameText = (TextView)itemView.findViewById(R.id.question_name_id);
				cardView = (CardView)itemView.findViewById(R.id.question_cardviewid1);
				cardView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// getAdapterPosition can be -1 while the layout is changing; the
							// failing lookup is caught and logged.
							int position = getAdapterPosition();
							selectedQuestion = items.get(position);
							// Format id "2" marks a comment question, which has no graph.
							if(selectedQuestion.getQue_format_id().equals("2")){
								questionsRecycler.setVisibility(View.VISIBLE);
								chartLayout.setVisibility(View.GONE);
								Toast.makeText(GraphAnalysisActivity.this,"Comment doesn't have graph", Toast.LENGTH_SHORT).show();
							}else{
								questionsRecycler.setVisibility(View.GONE);
								chartLayout.setVisibility(View.VISIBLE);
								questionNameText.setText(selectedQuestion.getFeedback_que_name());
								// The "0" dates request the graph with no range applied by the
								// app; picking dates later re-requests with real ones.
								getGraphData(selectedQuestion.getFeedbackId(),selectedQuestion.getFeedback_que_id(),selectedQuestion.getQue_format_id(),"0","0");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
			}
			
		}
		
	}

	/**
	 * super.onBackPressed finishes this instance first; the new activity then starts as either a
	 * fresh question list for the same form or the home screen on its all-feedback fragment.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(graphShown==1){
			graphShown=0;
			// Only the form id is passed, unlike the Up handler, so the new instance reads a null
			// origin flag.
			Intent i2 = new Intent(GraphAnalysisActivity.this,GraphAnalysisActivity.class);
			i2.putExtra("graph_feedback_id_key",feedbackId);
			startActivity(i2);
		}else {
			Intent i = new Intent(GraphAnalysisActivity.this, MainHomeActivity.class);
			i.putExtra("openflag", "open_allfeedback_fragment");
			startActivity(i);

		}
	}

	/**
	 * Slice highlighting is enabled in onCreate, but a selection triggers nothing else.
	 */
	@Override
	public void onValueSelected(Entry e, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	// origin flag passed in "come_id_key"
	static String originFlag="";
	/**
	 * Shows a dialog that can only be closed with OK. When isSuccess is true, flag "1" just closes
	 * it and any other flag opens the home screen; when isSuccess is false, OK only closes it.
	 * Both branches set the same icon.
	 */
	private void showAlertMessage(String headerText, String alertMessage, final boolean isSuccess, String showflag) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder.setMessage("" + alertMessage).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (isSuccess) {
					// equals on a null flag would throw here.
					if (showflag.equals("1")) {
					} else {
						Intent i = new Intent(GraphAnalysisActivity.this, MainHomeActivity.class);						
						startActivity(i);
					}

				}
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setTitle("" + headerText);
		if (isSuccess) {
			alertDialog.setIcon(R.drawable.close);
			
		} else {
			alertDialog.setIcon(R.drawable.close);
		}
		alertDialog.show();

	}



	/**
	 * Writes the picked day into the shared calendar before updateLabel formats it.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
							  int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateLabel();
		}
	};

	/**
	 * Formats the calendar date as yyyy-MM-dd for the server and dd-MM-yyyy for display, then
	 * stores it as From or To according to pickingToDate. Only a To pick triggers a fetch, and
	 * only once a From date exists, so From must be picked first.
	 */
	private void updateLabel() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		String myFormat1 = "dd-MM-yyyy";
		SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.US);

		int date = calendar.get(Calendar.DATE);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);
		isoDate = sdf.format(calendar.getTime());
		displayDate = sdf1.format(calendar.getTime());
		if(!pickingToDate){
			fromDateText.setText(displayDate);
			fromDate = isoDate;
		}

		if(pickingToDate) {
			toDateText.setText(displayDate);
			toDate = isoDate;
			// A To date picked first is still shown and stored, but nothing is requested until a
			// From date is chosen and To is picked again.
			if(pickingToDate && fromDate.isEmpty()){
				Toast.makeText(this,"Select From Date",Toast.LENGTH_SHORT).show();

			}else {
				// Depends on selectedQuestion having been set by a question tap.
				if (selectedQuestion.getQue_format_id().equals("2")) {
					Toast.makeText(this, "Comment doesnt have graph", Toast.LENGTH_SHORT).show();
				} else {
					getGraphData(selectedQuestion.getFeedbackId(), selectedQuestion.getFeedback_que_id(), selectedQuestion.getQue_format_id(), fromDate, toDate);
				}
			}
		}

	}


	/**
	 * Requests the answer breakdown of one question, optionally limited to a date range, and draws
	 * it. A 200 response switches the screen to the chart even when it has no slices; an empty
	 * result clears the chart instead of keeping the old one.
	 */
	private void getGraphData(String FeedbackId, String QueId, String QueFormat, String fromDate, String toDate) {
		// A local dialog, so it does not replace the field used by getAllQuestions.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait");
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		AndroidNetworking.post("https://api.feedback-server.example/app/appV1.2.2/Graph/GraphData.php")
				.addBodyParameter("FeedbackId",FeedbackId)
				.addBodyParameter("QueId",QueId)
				.addBodyParameter("QueFormat",QueFormat)
				.addBodyParameter("OwnerMob",ownerMobile)
				.addBodyParameter("fromDate",fromDate)
				.addBodyParameter("toDate",toDate)
				.setPriority(Priority.MEDIUM)
				.build()
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						try {
							String status = response.getString("status");
							// Read before the status check, so a response without graphCount
							// aborts parsing whatever its status.
							graphCount = response.getString("graphCount");
							if(status.equals("200")){
								JSONArray graphArray = response.getJSONArray("graph");
								graphModels = new ArrayList<GraphModel>();
								for (int i = 0; i < graphArray.length(); i++) {
									GraphModel model = new GraphModel();
									JSONObject object = graphArray.getJSONObject(i);
									model.setOpt_name(object.getString("PointName"));
									// A PointPer that is not numeric throws NumberFormatException,
									// which the generic catch logs, and no chart update happens.
									model.setOpt_percenatage(Float.parseFloat(object.getString("PointPer")));
									model.setPointCount(object.getString("pointCount"));
									graphModels.add(model);
								}
								// Marks the chart as shown so Back and Up return to the question
								// list.
								graphShown=1;
								totalReviewText.setText(graphCount);
								totalReviewText.setTypeface(regularTypeface);
								chartLayout.setVisibility(View.VISIBLE);
							    questionsRecycler.setVisibility(View.GONE);
								if(graphModels.size()==0){
									Toast.makeText(GraphAnalysisActivity.this,"No Data Found",Toast.LENGTH_SHORT).show();
									pieChart.setData(null);
								}else{
									setData(graphModels, 10.1f);
									// setData has already copied the values into pie entries, so
									// clearing the models leaves the chart as drawn.
									graphModels.clear();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(ANError anError) {
						progressDialog.dismiss();
						Toast.makeText(GraphAnalysisActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
						anError.printStackTrace();

					}
				});
	}

}
