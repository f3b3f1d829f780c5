/*
 * Holds one question of a feedback form with its option list and the answers picked for it. Nine
 * fields are public and can be changed directly, bypassing the setters. The three Selected lists
 * are private and reachable only through their accessors.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so the AnsModel elements in optionlist must also be serializable, or writing an
 * instance that has options fails with NotSerializableException.
 */
public class QueAnsModel implements Serializable {
    public String question;
    public String question_id;
    public String feedback_id;
    public String is_mandatory;
    public String answer_format;
    public ArrayList<AnsModel> optionlist;
    /**
     * The three Selected lists are independent, and nothing here keeps their lengths or order in
     * step. Callers that pair entries by index must fill them together.
     */
    private ArrayList<String> SelectedUi;
    private ArrayList<String> SelectedAnswers;
    private ArrayList<String> SelectedPointID;
    public String historyQueId;
    public String is_activate;
    public String multi_select_flag;

    public String getHistoryQueId() {
        return historyQueId;
    }

    public void setHistoryQueId(String historyQueId) {
        this.historyQueId = historyQueId;
    }

    public ArrayList<String> getSelectedPointID() {
        return SelectedPointID;
    }

    /**
     * Stores the given list by reference, so the caller and this model share it, and an add on
     * either side is seen by both.
     */
    public void setSelectedPointID(ArrayList<String> selectedPointID) {
        SelectedPointID = selectedPointID;
    }

    public ArrayList<String> getSelectedAnswers() {
        return SelectedAnswers;
    }

    public void setSelectedAnswers(ArrayList<String> selectedAnswers) {
        SelectedAnswers = selectedAnswers;
    }

    public String getIs_activate() {
        return is_activate;
    }

    public void setIs_activate(String is_activate) {
        this.is_activate = is_activate;
    }

    public String getMulti_select_flag() {
        return multi_select_flag;
    }

    public void setMulti_select_flag(String multi_select_flag) {
        this.multi_select_flag = multi_select_flag;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getIs_mandatory() {
        return is_mandatory;
    }

    /**
     * Flags such as is_mandatory and multi_select_flag are Strings, so compare them with equals,
     * not ==.
     */
    public void setIs_mandatory(String is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public String getAnswer_format() {
        return answer_format;
    }

    public void setAnswer_format(String answer_format) {
        this.answer_format = answer_format;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<AnsModel> getOptionlist() {
        return optionlist;
    }

    public void setOptionlist(ArrayList<AnsModel> optionlist) {
        this.optionlist = optionlist;
    }

    public ArrayList<String> getSelectedUi() {
        return SelectedUi;
    }

    public void setSelectedUi(ArrayList<String> selectedUi) {
        SelectedUi = selectedUi;
    }
}
