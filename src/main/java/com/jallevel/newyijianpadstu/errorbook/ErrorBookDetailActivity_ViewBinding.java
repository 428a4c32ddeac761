/*
 * Connects ErrorBookDetailActivity's view fields to the views in its layout and later clears them.
 * The constructor looks up each field's resource id under a root view and assigns the view, cast
 * to the field's type. unbind drops the stored activity and sets the same nine fields back to
 * null, and a binding can be cleared only once.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ErrorBookDetailActivity_ViewBinding implements Unbinder {
  private ErrorBookDetailActivity target;

  /**
   * With no root given, lookups start from the activity window's decor view, which covers all
   * content set by setContentView.
   */
  public ErrorBookDetailActivity_ViewBinding(ErrorBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorBookDetailActivity_ViewBinding(ErrorBookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is missing from the
    // layout or has a different view type, so the layout and these fields must stay in step.
    target.errorBookDetailImgTitle = Utils.findRequiredViewAsType(source, R.id.error_book_detail_Img_title, "field 'errorBookDetailImgTitle'", ImageView.class);
    target.errorBookDetailLlTitle = Utils.findRequiredViewAsType(source, R.id.error_book_detail_ll_title, "field 'errorBookDetailLlTitle'", LinearLayout.class);
    target.imageAnswer = Utils.findRequiredViewAsType(source, R.id.image_answer, "field 'imageAnswer'", ImageView.class);
    target.errorBookDetailLlCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_ll_correct_answer, "field 'errorBookDetailLlCorrectAnswer'", LinearLayout.class);
    target.imageResolve = Utils.findRequiredViewAsType(source, R.id.image_resolve, "field 'imageResolve'", StandardGSYVideoPlayer.class);
    target.errorBookDetailLlAnswerAnalyze = Utils.findRequiredViewAsType(source, R.id.error_book_detail_ll_answer_analyze, "field 'errorBookDetailLlAnswerAnalyze'", LinearLayout.class);
    target.recySimilar = Utils.findRequiredViewAsType(source, R.id.recy_similar, "field 'recySimilar'", RecyclerView.class);
    target.errorBookDetaillLanswerSimilar = Utils.findRequiredViewAsType(source, R.id.error_book_detail_ll_answer_similar, "field 'errorBookDetaillLanswerSimilar'", LinearLayout.class);
    target.errorBookDetailTvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_tv_correct_answer, "field 'errorBookDetailTvCorrectAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is set to null before the fields are cleared, so a second unbind fails the check
    // above with IllegalStateException instead of clearing twice.
    ErrorBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailImgTitle = null;
    target.errorBookDetailLlTitle = null;
    target.imageAnswer = null;
    target.errorBookDetailLlCorrectAnswer = null;
    target.imageResolve = null;
    target.errorBookDetailLlAnswerAnalyze = null;
    target.recySimilar = null;
    target.errorBookDetaillLanswerSimilar = null;
    target.errorBookDetailTvCorrectAnswer = null;
  }
}
