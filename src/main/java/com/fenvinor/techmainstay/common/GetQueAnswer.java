/*
 * Downloads every question of one feedback form, with its answer options, and caches the whole
 * form in the homepreferences file as a Gson JSON string under QUE_ANS_LIST. The response's
 * "feedback" array is walked once. Each entry's "Que" object becomes a QueAnsModel, its "Ans"
 * array becomes a list of AnsModel attached to it, and the question is appended to one
 * FeedbackTitleModel. Results reach the rest of the app only through that preference, written
 * asynchronously after the method returns, so readers must wait for the request to finish.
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
import com.fenvinor.techmainstay.model.FeedbackTitleModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQueAnswer {

    ProgressDialog progressDialog;
    Context context;
    SharedPreferences sharedPreferences;

    /**
     * Both lists receive the same QueAnsModel objects; only queList is put into the cached model.
     */
    ArrayList<QueAnsModel> queansList, queList;
    ArrayList<AnsModel> list;

    /**
     * Fields rather than locals, reassigned on every call and loop step, so each call rebuilds
     * them from scratch.
     */
    FeedbackTitleModel feedbackTitleModel;
    QueAnsModel queAnsModel;
    AnsModel ansModel;

    public void GetQueAndAnswer1(final Context context, final String feedback_Id, final String owner_Mobile) {


        this.context = context;

        sharedPreferences = this.context.getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/FenviNor/appV1.2.2/GetQueAns/GetQueAnsData.php")
                .addBodyParameter("FeedbackId", feedback_Id)
                .addBodyParameter("OwnerMobile", owner_Mobile)
                .addBodyParameter("sortflag", "0")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {

                            String status = response.getString("status");

                            if (status.equals("200")) {

                                queansList = new ArrayList<>();
                                queList = new ArrayList<>();

                                JSONArray jsonArray = response.getJSONArray("feedback");
                                // An empty form stores the literal string "null", not JSON, so
                                // readers must check for that text before parsing.
                                if (jsonArray.length()==0){
                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    editor1.putString(AppConstant.QUE_ANS_LIST, "null");
                                    editor1.commit();
                                }
                                // One title model per response collects every question; its list
                                // grows in place as questions are added.
                                feedbackTitleModel = new FeedbackTitleModel();

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    queAnsModel = new QueAnsModel();

                                    JSONObject que = jsonObject.getJSONObject("Que");

                                    String questionId = que.getString("QuestionId");
                                    String feedBackId = que.getString("FeedbackId");
                                    String question_name = que.getString("QuestionName");
                                    String is_mendatory = que.getString("IsMandatory");
                                    String option_format = que.getString("OptionFormatId");
                                    String multi_select_flag = que.getString("MultiSelectFlag");

                                    queAnsModel.setQuestion_id(questionId);
                                    queAnsModel.setFeedback_id(feedBackId);
                                    queAnsModel.setQuestion(question_name);
                                    queAnsModel.setIs_mandatory(is_mendatory);
                                    queAnsModel.setAnswer_format(option_format);
                                    queAnsModel.setMulti_select_flag(multi_select_flag);

                                    JSONArray ans = jsonObject.getJSONArray("Ans");

                                    // A fresh option list per question keeps the options of
                                    // different questions apart.
                                    list = new ArrayList<>();

                                    for (int j = 0; j < ans.length(); j++) {
                                        ansModel = new AnsModel();
                                        JSONObject jsonObject2 = ans.getJSONObject(j);

                                        String point = jsonObject2.getString("PointName");
                                        String id = jsonObject2.getString("id");

                                        String emoji_id = jsonObject2.getString("EmojiId");
                                        String emoji_url = jsonObject2.getString("EmojiUrl");

                                        ansModel.setPointName(point);
                                        ansModel.setId(id);
                                        // Every option built from the server response gets
                                        // OldNewFlag 0.
                                        ansModel.setOldNewFlag(0);

                                        ansModel.setEmoji_id(emoji_id);
                                        ansModel.setEmoji_url(emoji_url);
                                        list.add(ansModel);
                                        // setOptionlist runs for each option with the same list,
                                        // so the question ends up holding all its options; a
                                        // question with an empty "Ans" array never has it called
                                        // and keeps the model's default.
                                        queAnsModel.setOptionlist(list);
                                    }

                                    queansList.add(queAnsModel);
                                    queList.add(queAnsModel);
                                    // Overwritten on each question, so the feedback id of the last
                                    // question is the one cached.
                                    feedbackTitleModel.setFeedbackId(feedBackId);
                                    feedbackTitleModel.setQuelist(queList);

                                    // The cache is rewritten after every question, not once after
                                    // the loop. Example: with four questions the preference is
                                    // written four times, holding one, two, three and then all
                                    // four; if the third entry lacks "Ans", the JSONException
                                    // leaves only the first two cached.
                                    Gson gson = new Gson();

                                    //set list to shared preference
                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    editor1.putString(AppConstant.QUE_ANS_LIST, gson.toJson(feedbackTitleModel));
                                    editor1.commit();
                                }
                            }
                            // "400" is checked separately from "200"; any other status leaves the
                            // cache as it was.
                            if(status.equals("400")){
                                    Toast.makeText(GetQueAnswer.this.context, "No data found", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(GetQueAnswer.this.context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }
}
