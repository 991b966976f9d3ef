/*
 * Shows a bottom-anchored, full-window dialog with three choices and a close button, and reports
 * the chosen option to a caller's OnTypeSelectListener as an int code. showDialog finds or creates
 * the fragment under a tag, shows it and attaches the listener. onCreateView binds the views, and
 * bindListeners gives each view its own nested click listener. No onClick runs its logic directly:
 * it builds an AspectJ join point and hands a closure to SingleClickAspect, which runs onClickBody
 * only if it proceeds. Every onClickBody dismisses the dialog, and the three choice handlers first
 * pass 1, 12 or 15 to the listener.
 */
package com.dordator.spaceagent.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.base.BaseDialogFragment;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.spaceagent.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectTypeIdFragment extends BaseDialogFragment {

    public static final String TAG = "SelectTypeIdFragment";

    public static final String KEY_TITLE = "title";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final String KEY_CONDITION_KEY_VALUE = "conditionKeyValue";

    @BindView(R.id.release_space_ll)
    LinearLayout release_space_ll;
    @BindView(R.id.release_industry_ll)
    LinearLayout release_industry_ll;
    @BindView(R.id.release_store_ll)
    LinearLayout release_store_ll;
    @BindView(R.id.iv_publish)
    ImageView iv_publish;
    /**
     * Package-private so the nested listeners can read it; it is null until showDialog or
     * setListener runs, and each choice handler checks it for null.
     */
    OnTypeSelectListener listener;

    /**
     * Reuses a fragment already registered under the tag, so no duplicate is created. Only a new
     * fragment gets the empty arguments Bundle; one already added is not shown again. The listener
     * is attached after show(); a dialog the system recreates has none, and its clicks only dismiss.
     */
    public static SelectTypeIdFragment showDialog(FragmentManager fragmentManager, @NonNull String tag, OnTypeSelectListener listener) {
        // The cast assumes any fragment under this tag is a SelectTypeIdFragment; a different
        // fragment type registered there makes it throw ClassCastException.
        SelectTypeIdFragment dialogFragment = (SelectTypeIdFragment) fragmentManager.findFragmentByTag(tag);
        Bundle args = new Bundle();
        if (dialogFragment == null) {
            dialogFragment = new SelectTypeIdFragment();
            dialogFragment.setArguments(args);
            dialogFragment.show(fragmentManager,tag);
        } else if (!dialogFragment.isAdded()) {
            dialogFragment.show(fragmentManager,tag);
        }
        dialogFragment.setListener(listener);
        return dialogFragment;
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment's style must be fixed before its dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.c_BlockSpaceDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.sa_fragment_select_typeid, container);
        // Fills the four @BindView fields through SelectTypeIdFragment_ViewBinding; bindListeners
        // reads those fields, so it depends on this binding having already run.
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        // Each listener keeps this fragment so that its static onClickBody can reach the listener
        // field and call dismiss.
        release_space_ll.setOnClickListener(new SpaceClickListener(this));
        release_industry_ll.setOnClickListener(new IndustryClickListener(this));
        release_store_ll.setOnClickListener(new StoreClickListener(this));

        // The image acts as a close button: its handler dismisses without notifying the listener.
        iv_publish.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not showing as a dialog, and the window setup is
        // then skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // This runs after super.onStart, when the dialog's window exists. The edited
            // attributes are written back with setAttributes so that full width and height and
            // bottom gravity take effect.
            window.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the code of the chosen option, one per choice view: 1, 12 or 15. Closing through
     * iv_publish never calls it.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }

    /**
     * Handles the release_space_ll view and reports code 1.
     */
    static class SpaceClickListener implements View.OnClickListener {
        /**
         * Built once per class in the static block below and reused by every onClick, so a click
         * only creates its own per-call join point.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final SelectTypeIdFragment fragment;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("SelectTypeIdFragment.java", SpaceClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$SpaceClickListener", "android.view.View", "v", "", "void"), 109);
        }

        SpaceClickListener(SelectTypeIdFragment selectTypeIdFragment) {
            this.fragment = selectTypeIdFragment;
        }

        /**
         * The click logic lives here, and aroundJoinPoint runs it through the closure. If no listener
         * is set, the dialog is only dismissed.
         */
        static final void onClickBody(SpaceClickListener clickListener, View view, JoinPoint joinPoint) {
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.onTypeSelected(1);
            }
            // dismiss runs whether or not a listener is set, and after the callback, so the
            // listener is called while the dialog is still open.
            clickListener.fragment.dismiss();
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The click body runs through SingleClickAspect
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                // aspectOf returns the aspect's single instance. Its around advice gets the
                // closure, and if it does not proceed, the click does nothing at all.
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                // The array follows onClickBody's parameter order: listener, view, join point.
                Object[] args = new Object[]{this, view, joinPoint};
                aspectOf.aroundSingleClick(new SpaceClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                // Any Throwable from the advice, checked or not, leaves onClick as it is, without
                // being wrapped.
                throw rethrow(th);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable escape a method that declares none at
         * the call site. It always throws, so the RuntimeException return type only lets callers
         * write throw rethrow(th) to end the catch block.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Same structure as SpaceClickListener, for release_industry_ll, reporting code 12.
     */
    static class IndustryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final SelectTypeIdFragment fragment;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("SelectTypeIdFragment.java", IndustryClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$IndustryClickListener", "android.view.View", "v", "", "void"), 118);
        }

        IndustryClickListener(SelectTypeIdFragment selectTypeIdFragment) {
            this.fragment = selectTypeIdFragment;
        }

        /**
         * The click logic lives here, and aroundJoinPoint runs it through the closure. If no listener
         * is set, the dialog is only dismissed.
         */
        static final void onClickBody(IndustryClickListener clickListener, View view, JoinPoint joinPoint) {
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.onTypeSelected(12);
            }
            clickListener.fragment.dismiss();
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The click body runs through SingleClickAspect
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                Object[] args = new Object[]{this, view, joinPoint};
                aspectOf.aroundSingleClick(new IndustryClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Same structure again, for release_store_ll, reporting code 15.
     */
    static class StoreClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final SelectTypeIdFragment fragment;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("SelectTypeIdFragment.java", StoreClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$StoreClickListener", "android.view.View", "v", "", "void"), 127);
        }

        StoreClickListener(SelectTypeIdFragment selectTypeIdFragment) {
            this.fragment = selectTypeIdFragment;
        }

        /**
         * The click logic lives here, and aroundJoinPoint runs it through the closure. If no listener
         * is set, the dialog is only dismissed.
         */
        static final void onClickBody(StoreClickListener clickListener, View view, JoinPoint joinPoint) {
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.onTypeSelected(15);
            }
            clickListener.fragment.dismiss();
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The click body runs through SingleClickAspect
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                Object[] args = new Object[]{this, view, joinPoint};
                aspectOf.aroundSingleClick(new StoreClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Same structure for iv_publish; its handler only dismisses.
     */
    static class CloseClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final SelectTypeIdFragment fragment;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("SelectTypeIdFragment.java", CloseClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$CloseClickListener", "android.view.View", "v", "", "void"), 136);
        }

        CloseClickListener(SelectTypeIdFragment selectTypeIdFragment) {
            this.fragment = selectTypeIdFragment;
        }

        static final void onClickBody(CloseClickListener clickListener, View view, JoinPoint joinPoint) {
            // Never touches the listener, so closing reports no selection.
            clickListener.fragment.dismiss();
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The click body runs through SingleClickAspect
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                Object[] args = new Object[]{this, view, joinPoint};
                aspectOf.aroundSingleClick(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
