/*
 * Gives typed, non-null access to the views of the fragment_in_call layout so callers avoid
 * findViewById calls and casts. Both inflate methods inflate that layout and pass its root to
 * bind, and bind can also be called directly on a root inflated elsewhere. bind resolves each
 * required child id in a fixed order and either builds an instance holding all of them or throws
 * on the first one it cannot find. All fields are final and set once in the private constructor,
 * so they keep pointing at the views found at bind time.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotro.webrtc.sdk.api.model.video.VideoRenderer;
import com.brarotro.webrtc.ui.R;
import com.brarotro.webrtc.ui.view.CallAlert;
import com.brarotro.webrtc.ui.view.CircleImageButton;

/**
 * Implementing ViewBinding lets code written against that interface reach the layout root through
 * getRoot.
 */
public final class FragmentInCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind sets it and background from the same view, so the two fields
   * refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout background;

  /**
   * Flow is a ConstraintLayout virtual layout that places the views it references in a row, column
   * or wrapped grid; it draws nothing itself.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final ImageView collapseCallButton;

  @NonNull
  public final TextView elapsedTimeVideo;

  @NonNull
  public final TextView elapsedTimeVoice;

  /**
   * Group fields such as this one hold ConstraintLayout Group helpers rather than drawn views;
   * setting a Group's visibility applies it to every view the Group references.
   */
  @NonNull
  public final Group flipCam;

  @NonNull
  public final CircleImageButton flipCamButton;

  @NonNull
  public final TextView flipCamLabel;

  @NonNull
  public final CircleImageButton hangupButton;

  @NonNull
  public final VideoRenderer localVideo;

  /**
   * Barrier and Guideline fields, like this one, timeBarrier and topQuarterGuideline, are
   * invisible layout helpers; views constrained to them move when they move.
   */
  @NonNull
  public final Barrier localVideoBarrier;

  @NonNull
  public final Group mute;

  @NonNull
  public final CircleImageButton muteButton;

  @NonNull
  public final TextView muteLabel;

  @NonNull
  public final CallAlert mutedMicrophoneAlert;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final TextView nameInPip;

  @NonNull
  public final TextView nameInVideo;

  @NonNull
  public final TextView nameInVoice;

  @NonNull
  public final ImageView peerMuteIndicatorInVideo;

  @NonNull
  public final ImageView peerMuteIndicatorInVoice;

  @NonNull
  public final VideoRenderer remoteVideo;

  @NonNull
  public final RelativeLayout remoteVideoWrapper;

  @NonNull
  public final Group screenShare;

  @NonNull
  public final CircleImageButton screenShareButton;

  @NonNull
  public final TextView screenShareLabel;

  @NonNull
  public final Group speaker;

  @NonNull
  public final CircleImageButton speakerButton;

  @NonNull
  public final TextView speakerLabel;

  @NonNull
  public final Barrier timeBarrier;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final Guideline topQuarterGuideline;

  @NonNull
  public final Group video;

  @NonNull
  public final CircleImageButton videoButton;

  @NonNull
  public final Group videoGroup;

  @NonNull
  public final TextView videoLabel;

  @NonNull
  public final Group voiceGroup;

  @NonNull
  public final CallAlert weakConnectionAlert;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it stores references and does no lookups.
   */
  private FragmentInCallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout background, @NonNull Flow buttonsFlow,
      @NonNull ImageView collapseCallButton, @NonNull TextView elapsedTimeVideo,
      @NonNull TextView elapsedTimeVoice, @NonNull Group flipCam,
      @NonNull CircleImageButton flipCamButton, @NonNull TextView flipCamLabel,
      @NonNull CircleImageButton hangupButton, @NonNull VideoRenderer localVideo,
      @NonNull Barrier localVideoBarrier, @NonNull Group mute, @NonNull CircleImageButton muteButton,
      @NonNull TextView muteLabel, @NonNull CallAlert mutedMicrophoneAlert,
      @NonNull View nameDivider, @NonNull TextView nameInPip, @NonNull TextView nameInVideo,
      @NonNull TextView nameInVoice, @NonNull ImageView peerMuteIndicatorInVideo,
      @NonNull ImageView peerMuteIndicatorInVoice, @NonNull VideoRenderer remoteVideo,
      @NonNull RelativeLayout remoteVideoWrapper, @NonNull Group screenShare,
      @NonNull CircleImageButton screenShareButton, @NonNull TextView screenShareLabel,
      @NonNull Group speaker, @NonNull CircleImageButton speakerButton,
      @NonNull TextView speakerLabel, @NonNull Barrier timeBarrier,
      @NonNull View toolbarBackground, @NonNull Guideline topQuarterGuideline, @NonNull Group video,
      @NonNull CircleImageButton videoButton, @NonNull Group videoGroup,
      @NonNull TextView videoLabel, @NonNull Group voiceGroup,
      @NonNull CallAlert weakConnectionAlert) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.buttonsFlow = buttonsFlow;
    this.collapseCallButton = collapseCallButton;
    this.elapsedTimeVideo = elapsedTimeVideo;
    this.elapsedTimeVoice = elapsedTimeVoice;
    this.flipCam = flipCam;
    this.flipCamButton = flipCamButton;
    this.flipCamLabel = flipCamLabel;
    this.hangupButton = hangupButton;
    this.localVideo = localVideo;
    this.localVideoBarrier = localVideoBarrier;
    this.mute = mute;
    this.muteButton = muteButton;
    this.muteLabel = muteLabel;
    this.mutedMicrophoneAlert = mutedMicrophoneAlert;
    this.nameDivider = nameDivider;
    this.nameInPip = nameInPip;
    this.nameInVideo = nameInVideo;
    this.nameInVoice = nameInVoice;
    this.peerMuteIndicatorInVideo = peerMuteIndicatorInVideo;
    this.peerMuteIndicatorInVoice = peerMuteIndicatorInVoice;
    this.remoteVideo = remoteVideo;
    this.remoteVideoWrapper = remoteVideoWrapper;
    this.screenShare = screenShare;
    this.screenShareButton = screenShareButton;
    this.screenShareLabel = screenShareLabel;
    this.speaker = speaker;
    this.speakerButton = speakerButton;
    this.speakerLabel = speakerLabel;
    this.timeBarrier = timeBarrier;
    this.toolbarBackground = toolbarBackground;
    this.topQuarterGuideline = topQuarterGuideline;
    this.video = video;
    this.videoButton = videoButton;
    this.videoGroup = videoGroup;
    this.videoLabel = videoLabel;
    this.voiceGroup = voiceGroup;
    this.weakConnectionAlert = weakConnectionAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container; the caller must add getRoot() to a view hierarchy.
   */
  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build the root's layout params from its XML even when it
   * is not attached; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent instead of the
    // inflated root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_in_call, parent, false);
    if (attachToParent) {
      // Adding by hand afterwards gives the attached result the caller asked for, while the root
      // keeps the layout params built during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from fragment_in_call, by the methods above or elsewhere. The
   * root must be a ConstraintLayout because it is cast for both background and rootView; any other
   * type fails with ClassCastException. Each id is written to the local id just before its lookup,
   * so a null result leaves id holding exactly that view's id when the break fires.
   */
  @NonNull
  public static FragmentInCallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // A break jumps past the return at the end of this block, so the error code after it runs only
    // when a lookup failed.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view has the id; its result is cast to the declared type, so a view of another
      // class under this id fails with ClassCastException instead.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // background is the root itself rather than a child, so it needs no id check and can never
      // be the view named as missing.
      ConstraintLayout background = (ConstraintLayout) rootView;

      // Lookups run in field order, so when several views are missing the message names the first
      // in this order, which need not be the first in the layout file.
      id = R.id.buttonsFlow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.collapseCallButton;
      ImageView collapseCallButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseCallButton == null) {
        break missingId;
      }

      id = R.id.elapsedTimeVideo;
      TextView elapsedTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeVideo == null) {
        break missingId;
      }

      id = R.id.elapsedTimeVoice;
      TextView elapsedTimeVoice = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeVoice == null) {
        break missingId;
      }

      id = R.id.flipCam;
      Group flipCam = ViewBindings.findChildViewById(rootView, id);
      if (flipCam == null) {
        break missingId;
      }

      id = R.id.flipCamButton;
      CircleImageButton flipCamButton = ViewBindings.findChildViewById(rootView, id);
      if (flipCamButton == null) {
        break missingId;
      }

      id = R.id.flipCamLabel;
      TextView flipCamLabel = ViewBindings.findChildViewById(rootView, id);
      if (flipCamLabel == null) {
        break missingId;
      }

      id = R.id.hangupButton;
      CircleImageButton hangupButton = ViewBindings.findChildViewById(rootView, id);
      if (hangupButton == null) {
        break missingId;
      }

      id = R.id.localVideo;
      VideoRenderer localVideo = ViewBindings.findChildViewById(rootView, id);
      if (localVideo == null) {
        break missingId;
      }

      id = R.id.localVideoBarrier;
      Barrier localVideoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (localVideoBarrier == null) {
        break missingId;
      }

      id = R.id.mute;
      Group mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.muteButton;
      CircleImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.muteLabel;
      TextView muteLabel = ViewBindings.findChildViewById(rootView, id);
      if (muteLabel == null) {
        break missingId;
      }

      id = R.id.mutedMicrophoneAlert;
      CallAlert mutedMicrophoneAlert = ViewBindings.findChildViewById(rootView, id);
      if (mutedMicrophoneAlert == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameInPip;
      TextView nameInPip = ViewBindings.findChildViewById(rootView, id);
      if (nameInPip == null) {
        break missingId;
      }

      id = R.id.nameInVideo;
      TextView nameInVideo = ViewBindings.findChildViewById(rootView, id);
      if (nameInVideo == null) {
        break missingId;
      }

      id = R.id.nameInVoice;
      TextView nameInVoice = ViewBindings.findChildViewById(rootView, id);
      if (nameInVoice == null) {
        break missingId;
      }

      id = R.id.peerMuteIndicatorInVideo;
      ImageView peerMuteIndicatorInVideo = ViewBindings.findChildViewById(rootView, id);
      if (peerMuteIndicatorInVideo == null) {
        break missingId;
      }

      id = R.id.peerMuteIndicatorInVoice;
      ImageView peerMuteIndicatorInVoice = ViewBindings.findChildViewById(rootView, id);
      if (peerMuteIndicatorInVoice == null) {
        break missingId;
      }

      id = R.id.remoteVideo;
      VideoRenderer remoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideo == null) {
        break missingId;
      }

      id = R.id.remoteVideoWrapper;
      RelativeLayout remoteVideoWrapper = ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoWrapper == null) {
        break missingId;
      }

      id = R.id.screenShare;
      Group screenShare = ViewBindings.findChildViewById(rootView, id);
      if (screenShare == null) {
        break missingId;
      }

      id = R.id.screenShareButton;
      CircleImageButton screenShareButton = ViewBindings.findChildViewById(rootView, id);
      if (screenShareButton == null) {
        break missingId;
      }

      id = R.id.screenShareLabel;
      TextView screenShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (screenShareLabel == null) {
        break missingId;
      }

      id = R.id.speaker;
      Group speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.speakerButton;
      CircleImageButton speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = R.id.speakerLabel;
      TextView speakerLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakerLabel == null) {
        break missingId;
      }

      id = R.id.timeBarrier;
      Barrier timeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeBarrier == null) {
        break missingId;
      }

      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.topQuarterGuideline;
      Guideline topQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topQuarterGuideline == null) {
        break missingId;
      }

      id = R.id.video;
      Group video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoButton;
      CircleImageButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      Group videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.videoLabel;
      TextView videoLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoLabel == null) {
        break missingId;
      }

      id = R.id.voiceGroup;
      Group voiceGroup = ViewBindings.findChildViewById(rootView, id);
      if (voiceGroup == null) {
        break missingId;
      }

      id = R.id.weakConnectionAlert;
      CallAlert weakConnectionAlert = ViewBindings.findChildViewById(rootView, id);
      if (weakConnectionAlert == null) {
        break missingId;
      }

      // Reached only after every lookup found its view, so each argument is non-null as the
      // constructor's annotations require; this cast of rootView yields the same object as
      // background.
      return new FragmentInCallBinding((ConstraintLayout) rootView, avatar, background, buttonsFlow,
          collapseCallButton, elapsedTimeVideo, elapsedTimeVoice, flipCam, flipCamButton,
          flipCamLabel, hangupButton, localVideo, localVideoBarrier, mute, muteButton, muteLabel,
          mutedMicrophoneAlert, nameDivider, nameInPip, nameInVideo, nameInVoice,
          peerMuteIndicatorInVideo, peerMuteIndicatorInVoice, remoteVideo, remoteVideoWrapper,
          screenShare, screenShareButton, screenShareLabel, speaker, speakerButton, speakerLabel,
          timeBarrier, toolbarBackground, topQuarterGuideline, video, videoButton, videoGroup,
          videoLabel, voiceGroup, weakConnectionAlert);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName gives its
    // full package:type/entry name, e.g. one ending in id/hangupButton when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind never returns null and the caller
    // never gets a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
