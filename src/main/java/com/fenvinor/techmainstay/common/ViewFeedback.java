/*
 * Fetches a shop owner's feedback history from the server and parses it into nested model objects.
 * viewYourFeedback shows a blocking progress dialog and posts the filter values as form fields.
 * The listener dismisses the dialog on both success and error. A status of "200" rebuilds
 * feedbackHistory with one FeedbackHistoryModel per History entry; each holds its questions, and
 * each question holds its answer points. Status "400" only shows a toast. The three list fields
 * are overwritten by every parsed response, so an instance holds only the most recently parsed
 * result.
 */
package com.fenvinor.techmainstay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;
import com.fenvinor.techmainstay.model.QueAnsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewFeedback {

    Context context;
    ProgressDialog progressDialog;
    SharedPreferences preferences;
    /**
     * Parsed result. It starts empty and is replaced by a new list each time a "200" response is
     * parsed, before any entries are added.
     */
    ArrayList<FeedbackHistoryModel> feedbackHistory=new ArrayList<>();
    /**
     * Working list for the History entry being parsed. A new list is made per entry, so each model
     * keeps its own questions.
     */
    ArrayList<FeedbackHistoryQue> questionList;
    /**
     * Working list for the question being parsed. A new list is made per question, so each
     * question keeps its own points.
     */
    ArrayList<AnsModel> answerList;
    /**
     * Every argument is sent unchanged as a form field: feedback_id as FeedbackId, ownerMobile as
     * Ownermobile, and so on. Nothing is checked for null or empty here. The method returns at
     * once, and the parsed data arrives later through the listener.
     */
    public void viewYourFeedback(final Context context, final String feedback_id, final String ownerMobile, final String fromDate, final String toDate, final String dateFlag, final String start, final String end)
    {
        this.context =context;
        preferences=this.context.getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // The progress dialog is built on the given context, so the caller must pass an Activity
        // context for show() to work.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.service.example/FenviNor/appV1.2.2/Customer/getFeedbackHistory.php")
                .addBodyParameter("Ownermobile", ownerMobile)
                .addBodyParameter("FromDate", fromDate)
                .addBodyParameter("ToDate", toDate)
                .addBodyParameter("DateFlag", dateFlag)
                .addBodyParameter("Start", start)
                .addBodyParameter("End", end)
                .addBodyParameter("FeedbackId", feedback_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws.
                        progressDialog.dismiss();
                        Toast.makeText(ViewFeedback.this.context, ""+response.toString(), Toast.LENGTH_SHORT).show();
                        try {
                            String status = response.getString("status");
                            // The status is compared as a string. Any value other than "200" or
                            // "400" leaves feedbackHistory unchanged and shows nothing beyond the
                            // raw-response toast.
                            if(status.equals("200")){
                                JSONArray history = response.getJSONArray("History");

                                feedbackHistory = new ArrayList<>();

                                // For example, two History entries, each with three questions of
                                // four points, yield 2 models, 6 FeedbackHistoryQue objects and 24
                                // AnsModel objects.
                                for (int i = 0; i<history.length(); i++){
                                    FeedbackHistoryModel model = new FeedbackHistoryModel();

                                    JSONObject feedback = history.getJSONObject(i);

                                    model.setOrder_id(feedback.getString("OrderId"));
                                    // The value is not stored. Like every getString here, though,
                                    // it throws JSONException if the key is absent, which ends
                                    // parsing.
                                    feedback.getString("OwnerMobile");
                                    model.setCustName(feedback.getString("CustName"));
                                    model.setCustomer_mobile(feedback.getString("CustMobile"));
                                    model.setVisited_count(feedback.getString("VisitedCount"));
                                    model.setDob(feedback.getString("Date"));
                                    model.setGivenToWhom(feedback.getString("GivenTo"));
                                    model.setRemark(feedback.getString("Remark"));
                                    model.setComment(feedback.getString("Comment"));

                                    JSONArray question = feedback.getJSONArray("Questions");

                                    questionList = new ArrayList<>();

                                    for(int j = 0; j<question.length(); j++ ) {
                                        FeedbackHistoryQue queAnsModel = new FeedbackHistoryQue();
                                        JSONObject que = question.getJSONObject(j);
                                        queAnsModel.setFeedback_que_name(que.getString("Question"));
                                        queAnsModel.setQue_format_id(que.getString("QueFormat"));
                                        JSONArray points = que.getJSONArray("Points");

                                        answerList = new ArrayList<>();

                                        for(int k = 0; k<points.length(); k++){
                                            AnsModel ansModel = new AnsModel();
                                            JSONObject ans = points.getJSONObject(k);

                                            ansModel.setPointName(ans.getString("PointName"));
                                            ansModel.setEmoji_url(ans.getString("AnsUi"));
                                            answerList.add(ansModel);
                                        }
                                        // The points are attached only after the inner loop
                                        // completes, so a question is added only when all of its
                                        // points parsed.
                                        queAnsModel.setPointlist1(answerList);
                                        questionList.add(queAnsModel);
                                    }

                                    model.setQuelist(questionList);

                                    feedbackHistory.add(model);
                                }

                            }
                            if(status.equals("400")){
                                Toast.makeText(ViewFeedback.this.context, "No data found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A JSONException stops the whole parse. Entries already added stay in
                            // feedbackHistory, and the entry being built is dropped.
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        // Network or server errors only close the dialog and print the trace; the
                        // user sees no message.
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
    }
}
