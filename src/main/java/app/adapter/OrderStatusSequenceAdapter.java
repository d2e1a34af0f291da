/*
 * Feeds order-status journey entries to a SequenceAdapter, turning each entry into one
 * SequenceStep. bindStep builds the step's anchor text from the two side texts and picks one of
 * two title setters from the completion flag. It then marks the current status as active and
 * attaches HTML sub-lines when there are any. getCount and getItem read straight from the list
 * passed in.
 */
package app.adapter;

import sequence.SequenceAdapter;
import sequence.SequenceStep;

import com.dorrotia.pojo.OrderStatusJourneyData;

import java.util.List;

public class OrderStatusSequenceAdapter extends SequenceAdapter<OrderStatusJourneyData> {

    private final List<OrderStatusJourneyData> statusList;

    public OrderStatusSequenceAdapter(List<OrderStatusJourneyData> orderStatusJourneyDataList) {

        this.statusList = orderStatusJourneyDataList;

    }

    @Override
    public int getCount() {
        return statusList.size();
    }

    @Override
    public void bindStep(SequenceStep sequenceStep, OrderStatusJourneyData model) {

        // The anchor becomes "(side1) side2", "(side1)", "side2", or keeps the initial empty value
        // when both are null. For example, side1 "2 items" with side2 "Packed" gives "(2 items)
        // Packed".
        String complete="";
        if (model.getSideText1() != null) {

            if (model.getSideText2() != null) {

                complete="(" + model.getSideText1() + ") " + model.getSideText2();
                sequenceStep.setAnchor(complete);

            } else {

                complete="(" + model.getSideText1() + ")";
                sequenceStep.setAnchor(complete);

            }

        } else {

            if (model.getSideText2() != null) {
                complete=model.getSideText2();
                sequenceStep.setAnchor(complete);

            } else {

                sequenceStep.setAnchor(complete);



            }

        }

        // Exactly one of the two title setters is called for each step, chosen by isCompletedStep.
        if (model.isCompletedStep()) {

            sequenceStep.setTitle(model.getTitleText());

        } else {

            sequenceStep.setFutureTitle(model.getTitleText());

        }

        sequenceStep.setActive(model.getIsCurrentStatus());


        // An empty sub-text list is skipped just like a null one, so setUpSubListData is never
        // called without lines.
        if(model.getJourneyHtmlSubTextList()!=null&&model.getJourneyHtmlSubTextList().size()>0){

            sequenceStep.setUpSubListData(model.getJourneyHtmlSubTextList());

        }


    }

    @Override
    public OrderStatusJourneyData getItem(int position) {
        return statusList.get(position);
    }

}
