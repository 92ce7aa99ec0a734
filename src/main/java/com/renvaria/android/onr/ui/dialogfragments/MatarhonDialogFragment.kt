/*
 * Shows a full-screen dialog in which the user picks one distance option and then submits that
 * choice with the launch coordinates. The options come from the first field of the first form of
 * the first stored event. The coordinates arrive through the newInstance arguments and are read in
 * onCreate. Adapter taps go to onItemSelected, which records the position and marks the chosen
 * option; Continue then posts the form through CoveEvents. On a 200 response the ids are stored,
 * the parent fragment is notified and the dialog closes.
 */
package com.renvaria.android.onr.ui.dialogfragments

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.fitnessbuddies.adapters.MarathonRunSelectAdapter
import com.renvaria.android.onr.R
import com.renvaria.android.onr.preference
import com.renvaria.android.onr.utils.ONRUtils
import com.renvaria.android.runtracking.utils.PreferenceManager
import com.renvaria.coveaccess.CoveApiListener
import com.renvaria.coveaccess.CoveEvents
import com.renvaria.coveaccess.events.SubmitEventFormDataResponse
import com.renvaria.coveaccess.events.common.EventData
import com.renvaria.coveaccess.events.common.SubmitEventFormDataLocation
import com.renvaria.coveaccess.events.common.SubmitEventFormDataRequest
import com.renvaria.coveaccess.model.CoveApiErrorModel

class MatarhonDialogFragment : DialogFragment(), MarathonRunSelectAdapter.OnMarathonRunDistanceClickListener {
    /**
     * The parent fragment, set in onCreate; it is told once the submission succeeds.
     */
    private var marathonRunSelectionListener: MarathonRunSelectionListener?=null
    private  var adapter: MarathonRunSelectAdapter?=null
    /**
     * Stays null until the adapter reports a tap, and Continue refuses to submit while it is null.
     */
    private var selectedPosition:Int?=null
    /**
     * Shared with the adapter, so the isSelected flags set in onItemSelected are what the list
     * draws.
     */
    private var options: List<EventData.Event.Form.Field.Option>
    /**
     * Stays 0.0 when the fragment is created without arguments, so it is sent as zero in that
     * case.
     */
    private var longitude:Double=0.0
    private var latitude:Double=0.0
    /**
     * Set in onAttach; a successful response only writes PreferenceManager and dismisses while
     * this is non-null.
     */
    private var mContext: Context?=null

    /**
     * Runs at construction, so preference.eventData must already be loaded with at least one
     * event, form and field; otherwise the !! or get(0) throws before the dialog exists.
     */
    init {
        options= preference.eventData!!.events.get(0).forms.get(0).fields.get(0).options
    }



    companion object {
        /**
         * Packs the coordinates into the arguments Bundle so that they are available again when
         * onCreate reads them.
         */
        fun newInstance( latitude: Double,  longitude: Double): MatarhonDialogFragment {
            val fragment = MatarhonDialogFragment()
            val args = Bundle()
            args.putDouble(LATITUDE, latitude)
            args.putDouble(LONGITUDE, longitude)
            fragment.arguments = args
            return fragment
        }

        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A no-title fullscreen theme makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        try{
            // The dialog must be shown from a parent fragment that implements the listener, and a
            // failed cast is rethrown with a readable message.
            marathonRunSelectionListener= parentFragment as MarathonRunSelectionListener
        } catch (e:ClassCastException){
            throw ClassCastException ("Calling fragment must implement Callback interface");
        }
        // Reads the values back under the same keys that newInstance used to store them.
        if (arguments!=null){
            val latitude1 = arguments!!.getDouble(LATITUDE)
            this.latitude = arguments!!.getDouble(LATITUDE)
            val longitude1 = arguments!!.getDouble(LONGITUDE)
            this.longitude=arguments!!.getDouble(LONGITUDE)

        }
    }


    interface MarathonRunSelectionListener{
        fun onRunSelected()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_matarhon_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Greets the user by the name held in preference; the image button only closes the dialog.
        getView()!!.findViewById<TextView>(R.id.name).setText("Hi "+preference.userName)
        getView()!!.findViewById<ImageButton>(R.id.imageButton).setOnClickListener(object :View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
       // The list and the Continue button are wired only when event data exists.
       if (preference.eventData!=null){
           // Passing this as the listener routes taps back to onItemSelected.
           adapter= MarathonRunSelectAdapter(activity!!, options,this@MatarhonDialogFragment)
           getView()!!.findViewById<RecyclerView>(R.id.run_distance_recycler).setAdapter(adapter)
           getView()!!.findViewById<RecyclerView>(R.id.run_distance_recycler).setHasFixedSize(true)
           getView()!!.findViewById<RecyclerView>(R.id.run_distance_recycler)
               .setLayoutManager(LinearLayoutManager(activity!!,LinearLayoutManager.VERTICAL,false))
           getView()!!.findViewById<TextView>(R.id.continue_button).setOnClickListener(object :
               View.OnClickListener {
               override fun onClick(p0: View?) {

                   if (selectedPosition==null){
                       Toast.makeText(activity!!,"Please select one option.",Toast.LENGTH_SHORT).show()

                   }else{
                       // When offline, only a toast is shown and no request is made.
                       if (ONRUtils.isNetConnected(activity!!)) {
                           try {
                               // The form name, event id and option value are read from the same
                               // first event and form that the options list was built from.
                               val formName=preference.eventData!!.events.get(0).forms.get(0).formName
                               val eventid=preference.eventData!!.events.get(0).eventId
                               val selectedMonthlyGoal = options[selectedPosition!!].value

                               // Both coordinates are narrowed to Float, and longitude is passed
                               // before latitude.
                               val submitEventFormDataLocation = SubmitEventFormDataLocation(longitude.toFloat(), latitude.toFloat())
                               var model= SubmitEventFormDataRequest(eventid, selectedMonthlyGoal, submitEventFormDataLocation)

                               CoveEvents.sumbitEventFormData(formName, model, object : CoveApiListener<SubmitEventFormDataResponse, CoveApiErrorModel> {
                                   override fun onSuccess(eventFormSubmitModel: SubmitEventFormDataResponse?) {

                                       // Only code 200 counts as success; a null body or any other
                                       // code shows the connectivity message instead.
                                       if (eventFormSubmitModel != null && eventFormSubmitModel.code == 200) {
                                           // This shared preference value is written even when
                                           // mContext is null, but the per-context
                                           // PreferenceManager copy is not.
                                           preference.raceJoinId = eventFormSubmitModel.data.raceJoinId
                                           if (mContext != null) {
                                               var preferenceManager =
                                                   PreferenceManager(mContext!!)
                                               preferenceManager.raceJoinId = eventFormSubmitModel.data.raceJoinId
                                               preferenceManager.eventId = eventFormSubmitModel.data.eventId
                                               // The parent is notified before the dialog is
                                               // dismissed, so it reacts while the dialog is still
                                               // attached.
                                               marathonRunSelectionListener?.onRunSelected()
                                               dismiss()
                                           }
                                       } else {

                                           activity?.let { Toast.makeText(it,it.getString(R.string.checkyourinternet),Toast.LENGTH_SHORT).show() }

                                       }
                                   }

                                   override fun onError(error: CoveApiErrorModel?) {
                                       activity?.let { Toast.makeText(it, error!!.msg, Toast.LENGTH_SHORT).show() }


                                   }
                               })

                           }catch (e:Exception){
                               e.printStackTrace()
                               val formName=preference.eventData!!.events.get(0).forms.get(0).formName
                               val eventid=preference.eventData!!.events.get(0).eventId
                               val selectedMonthlyGoal = options[selectedPosition!!].value

                               val submitEventFormDataLocation = SubmitEventFormDataLocation(0F, 0F)
                               var model= SubmitEventFormDataRequest(eventid, selectedMonthlyGoal, submitEventFormDataLocation)

                               CoveEvents.sumbitEventFormData(formName, model, object : CoveApiListener<SubmitEventFormDataResponse, CoveApiErrorModel> {
                                   override fun onSuccess(eventFormSubmitModel: SubmitEventFormDataResponse?) {

                                       if (eventFormSubmitModel != null && eventFormSubmitModel.code == 200) {
                                           preference.raceJoinId = eventFormSubmitModel.data.raceJoinId
                                           if (mContext != null) {
                                               var preferenceManager =
                                                   PreferenceManager(mContext!!)
                                               preferenceManager.raceJoinId = eventFormSubmitModel.data.raceJoinId
                                               preferenceManager.eventId = eventFormSubmitModel.data.eventId
                                               marathonRunSelectionListener?.onRunSelected()
                                               dismiss()
                                           }
                                       } else {

                                           activity?.let { Toast.makeText(it,it.getString(R.string.checkyourinternet),Toast.LENGTH_SHORT).show() }

                                       }
                                   }

                                   override fun onError(error: CoveApiErrorModel?) {
                                       activity?.let { Toast.makeText(it, error!!.msg, Toast.LENGTH_SHORT).show() }


                                   }
                               })
                           }

                       }else{
                           Toast.makeText(activity!!,resources.getString(R.string.checkyourinternet),Toast.LENGTH_SHORT).show()
                       }

                   }


               }

           })
       }

    }

    /**
     * Keeps the context so that the asynchronous response can still build a PreferenceManager
     * after the view is set up.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context;
    }

    /**
     * Single selection: for example, with 3 options and position 1, the flags become false, true
     * and false, and the whole list is redrawn.
     */
    override fun onItemSelected(position: Int) {
        selectedPosition=position
        for (i in 0 until options.size){
            if (i==position){
                options.get(i).isSelected=true
            }else{
                options.get(i).isSelected=false
            }
        }
        adapter!!.notifyDataSetChanged()

    }


}
