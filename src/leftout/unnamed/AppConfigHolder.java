// Members moved unchanged from src/main/java/unnamed/AppConfigHolder.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyBillingManager;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.ScreenSettings;
import app.WeatherApp;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcl;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;
import java.util.Objects;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// The class was declared "public final class AppConfigHolder implements ConfigPart, Provider2, zzg, RequestLoader";
// those library interfaces are served only by the members below and were dropped from the built class.
final class AppConfigHolder {
    /**
     * Kind 14 prepares the fields that build() checks, with every size unset and fifth defaulting
     * to ParamVariant.DEFAULT. Any other kind fills the drawable id tables; getTintList reads
     * second, fifth and sixth.
     */
    public AppConfigHolder(byte kind) {
        // The kind byte only chooses how the six untyped slots are filled. Other methods later
        // read the same slots as unrelated types and cast them, so a non-null slot filled for one
        // role fails with ClassCastException when it is read in another.
        switch (kind) {
            case 14:
                // Every size and the hash start as null, so build() refuses to produce a StatusTag
                // until each has been assigned. Assigning them in any order works, because build()
                // checks them only when it is called.
                sixth = null;
                first = null;
                second = null;
                third = null;
                fourth = null;
                // fifth is the one slot that build() passes to StatusTag without checking, so it
                // gets its non-null default here.
                fifth = ParamVariant.DEFAULT;
                return;
            default:
                // Each array is a membership table of drawable ids. getTintList passes a table and
                // an id to handleRatingToggle, and a true result selects the tint list tied to
                // that table.
                first = new int[]{DrawableIds.abc_textfield_search_default_mtrl_alpha,
                        DrawableIds.abc_textfield_default_mtrl_alpha, DrawableIds.abc_ab_share_pack_mtrl_alpha};
                // Membership in second makes getTintList return the theme's colorControlNormal
                // list. Adding an id here makes that drawable follow the control color.
                second = new int[]{DrawableIds.abc_ic_commit_search_api_mtrl_alpha,
                        DrawableIds.abc_seekbar_tick_mark_material, DrawableIds.abc_ic_menu_share_mtrl_alpha,
                        DrawableIds.abc_ic_menu_copy_mtrl_am_alpha, DrawableIds.abc_ic_menu_cut_mtrl_alpha,
                        DrawableIds.abc_ic_menu_selectall_mtrl_alpha, DrawableIds.abc_ic_menu_paste_mtrl_am_alpha};
                third = new int[]{DrawableIds.abc_textfield_activated_mtrl_alpha,
                        DrawableIds.abc_textfield_search_activated_mtrl_alpha,
                        DrawableIds.abc_cab_background_top_mtrl_alpha, DrawableIds.abc_text_cursor_material,
                        DrawableIds.abc_text_select_handle_left_mtrl, DrawableIds.abc_text_select_handle_middle_mtrl,
                        DrawableIds.abc_text_select_handle_right_mtrl};
                fourth = new int[]{DrawableIds.abc_popup_background_mtrl_mult,
                        DrawableIds.abc_cab_background_internal_bg, DrawableIds.abc_menu_hardkey_panel_mtrl_mult};
                // fifth selects abc_tint_default. It is checked after second, so an id placed in
                // both tables gets the colorControlNormal list.
                fifth = new int[]{DrawableIds.abc_tab_indicator_material, DrawableIds.abc_textfield_search_material};
                // sixth selects abc_tint_btn_checkable and is checked last of the three tables.
                // The seekbar thumb id is compared only after all three tables miss.
                sixth = new int[]{DrawableIds.abc_btn_check_material, DrawableIds.abc_btn_radio_material,
                        DrawableIds.abc_btn_check_material_anim, DrawableIds.abc_btn_radio_material_anim};
                return;
        }
    }

    /**
     * This blocks the calling thread on readyCondition until the player signals it. It returns the
     * first queued period matching the current one. playingPeriod is used only when the queue is
     * empty, and the result is null when nothing matches.
     */
    public static PeriodId findCurrentPeriod(PlaybackPlayer player, PeriodIdList queue, PeriodId playingPeriod,
            PeriodInfo period) {
        // The timeline is fetched before the wait on readyCondition and the period index after it.
        // Both are then used together to resolve periodUid.
        StatusTracker timeline = player.getTimeline();
        player.readyCondition.block();
        int periodIndex = player.impl.getCurrentPeriodIndex();
        Object periodUid;
        // An empty timeline leaves periodUid null, which matchesPeriod does not accept, so nothing
        // from the queue or playingPeriod can be returned in that case.
        if (timeline.isEmpty()) {
            periodUid = null;
        } else {
            periodUid = timeline.getPeriodUid(periodIndex);
        }
        // playingAd only guards the block below. The matching loop asks the player again for
        // isPlayingAd, getAdGroupIndex and getAdIndex on every element, so each comparison uses
        // the values at that moment.
        boolean playingAd = player.isPlayingAd();
        int index = 0;
        if (!playingAd && !timeline.isEmpty()) {
            PeriodInfo info = timeline.getPeriod(periodIndex, period, false);
            player.getContentPosition();
            String label = PlayerUtil.LABEL;
            info.getClass();
        }
        // index is still 0 here, so queue order sets priority: when several ids match, the one
        // nearest the front wins. For example, a queue of [A, B] in which both match returns A.
        for (; index < queue.size(); index++) {
            PeriodId id = (PeriodId) queue.get(index);
            if (matchesPeriod(id, periodUid, player.isPlayingAd(), player.getAdGroupIndex(), player.getAdIndex())) {
                return id;
            }
        }
        // playingPeriod is consulted only for an empty queue. With a non-empty queue and no match,
        // the result is null even if playingPeriod would have matched.
        if (queue.isEmpty() && playingPeriod != null
                && matchesPeriod(playingPeriod, periodUid, player.isPlayingAd(), player.getAdGroupIndex(),
                        player.getAdIndex())) {
            return playingPeriod;
        }
        return null;
    }

    /**
     * While an ad plays, ad group and ad index must both match. Otherwise the id must be a content
     * period, with adGroupIndex and nextAdGroupIndex both -1. A null periodUid never matches.
     */
    public static boolean matchesPeriod(PeriodId id, Object periodUid, boolean playingAd, int adGroupIndex,
            int adIndex) {
        // The uid is compared first, so for a different period the ad fields are never read.
        if (id.periodUid.equals(periodUid)) {
            int groupIndex = id.adGroupIndex;
            // Example: while ad group 2, ad 1 plays, an id with adGroupIndex 2 and adIndex 1
            // matches, and one with adIndex 0 does not. During content, an id with adGroupIndex 2
            // fails whatever its adIndex is.
            if (playingAd ? groupIndex == adGroupIndex && id.adIndex == adIndex
                    : groupIndex == -1 && id.nextAdGroupIndex == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: a ColorStateList takes the first matching state set, so disabled wins over
     * pressed and focused. The empty set must stay last as the fallback. Pressed and focused both
     * composite the highlight over the given color.
     */
    public static ColorStateList createButtonColorStateList(Context context, int i) {
        // The slots in iArr must line up one-to-one with the state sets passed to the
        // ColorStateList constructor below: 0 is disabled, 1 pressed, 2 focused and 3 the default.
        int[] iArr = new int[4];
        // The highlight is read once and reused for pressed and focused, so both states get the
        // identical composited color.
        int i2 = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlHighlight);
        // The disabled entry ignores i and always uses the disabled form of colorButtonNormal.
        // Every button variant built here therefore looks the same when disabled.
        iArr[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorButtonNormal);
        iArr[1] = ColorMath.compositeColors(i2, i);
        iArr[2] = ColorMath.compositeColors(i2, i);
        iArr[3] = i;
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET,
                ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, iArr);
    }

    /**
     * Layer 0 (background) is the full star, layer 1 (secondaryProgress) is the half star, and
     * layer 2 (progress) is the full star tiled with REPEAT along X, so a clipped bar shows whole
     * stars. For a 16 px dimension, each redrawn star is a 16x16 ARGB_8888 bitmap of 1024 bytes.
     */
    public static LayerDrawable createRatingBarDrawable(DrawableLookup lookup, Context context, int i) {
        // i is a dimension resource id, not a pixel count. The resolved size is used for both
        // width and height, so the stars are always square.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        // f is the full star and f2 the half star. Both must be non-null: a null fails the
        // instanceof test, falls to the else branch and throws at setBounds.
        Drawable f = lookup.getDrawable(context, DrawableIds.abc_star_black_48dp);
        Drawable f2 = lookup.getDrawable(context, DrawableIds.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        // An existing bitmap is reused only when it is already exactly the target size; anything
        // else is rasterised at that size. The progress layer always gets its own BitmapDrawable
        // so that its tile mode does not affect the background layer.
        if ((f instanceof BitmapDrawable) && f.getIntrinsicWidth() == dimensionPixelSize
                && f.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable2 = (BitmapDrawable) f;
            bitmapDrawable = new BitmapDrawable(bitmapDrawable2.getBitmap());
        } else {
            // ARGB_8888 uses 4 bytes per pixel. At 24 px that is 24 * 24 * 4 = 2304 bytes for each
            // rasterised star.
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            // draw paints only within the drawable's bounds, so setBounds pins the star to the
            // whole new bitmap before it is drawn.
            f.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            f.draw(canvas);
            bitmapDrawable2 = new BitmapDrawable(createBitmap);
            // Both wrappers share the one rasterised bitmap, so the star is drawn once but used by
            // two layers.
            bitmapDrawable = new BitmapDrawable(createBitmap);
        }
        // Only the X tile mode is set, so the star repeats horizontally across the bar but is not
        // repeated vertically.
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable5;
        // The half star is never tiled, so when it already has the target size the original
        // drawable is used directly instead of a new wrapper.
        if ((f2 instanceof BitmapDrawable) && f2.getIntrinsicWidth() == dimensionPixelSize
                && f2.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable5 = (BitmapDrawable) f2;
        } else {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            f2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            f2.draw(canvas2);
            bitmapDrawable5 = new BitmapDrawable(createBitmap2);
        }
        // Layers are drawn in array order, so the full-star background is painted first and the
        // tiled progress layer last, on top of the others.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable2, bitmapDrawable5, bitmapDrawable});
        // The standard layer ids let a progress bar find each layer by its role when it draws the
        // current and secondary progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * mutate() keeps the filter from reaching other drawables that share the same state. A null
     * mode falls back to the default, and the filter cache is read under the TintHelper lock.
     */
    public static void setPorterDuffColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        // The filter is applied to the drawable that mutate() returns, so the change stays with
        // this drawable's own state.
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = TintHelper.DEFAULT_MODE;
        }
        PorterDuff.Mode defaultMode = TintHelper.DEFAULT_MODE;
        PorterDuffColorFilter porterDuffColorFilter;
        // Holding the TintHelper class lock serialises this cache lookup with any other code that
        // locks the same class.
        synchronized (TintHelper.class) {
            porterDuffColorFilter = DrawableLookup.getFilter(color, mode);
        }
        mutated.setColorFilter(porterDuffColorFilter);
    }

    /**
     * A RAW prefix must come without an id requirement, and every other prefix must have one. A
     * mismatch is reported through Logger2.fail and yields null.
     */
    public static AppConfigHolder create(String str, ByteString2 zqVar, MaterialKind bcVar, PrefixKind ccVar,
            Integer num) {
        // The rule is symmetric. A RAW prefix with num 7 fails, and any other prefix with a null
        // num fails. RAW with null passes, and another prefix with 7 passes.
        if (ccVar != PrefixKind.RAW) {
            if (num == null) {
                Logger2.fail("Keys with output prefix type different from raw should have an id requirement.");
                return null;
            }
        } else if (num != null) {
            Logger2.fail("Keys with output prefix type raw should not have an id requirement.");
            return null;
        }
        // The type URL is encoded only after the checks pass, so a rejected request never reaches
        // KeyTypeRegistry.
        TypeUrlBytes typeUrl = KeyTypeRegistry.encodeTypeUrl(str);
        return new AppConfigHolder(str, typeUrl, zqVar, bcVar, ccVar, num);
    }

    /**
     * A cached ad is returned immediately, even after its error is passed to the listener; only
     * without a cached ad is a new load started.
     */
    public FutureHandle loadFromResult(MediaProvider mp, ContextHolder ce) {
        // The result is stored in fifth before either branch runs, so the last result is updated
        // even when a cached ad is returned.
        ProviderSet da = mp.result;
        this.fifth = da;
        if (mp.cachedAd != null) {
            // The error goes to the cached ad's own listener and is read again from mp.result, the
            // same object that was just stored in fifth.
            if (da.getError() != null) {
                mp.cachedAd.listener.onError(mp.result.getError());
            }
            return AppUtils.immediate(mp.cachedAd);
        }
        // Extras are copied onto the result's target only on the new-load path, so a cached ad is
        // returned without them.
        da.getTarget().extras = mp.extra;
        // second must hold an AdLoaderRetryer here. A null session is passed because this path has
        // none of its own.
        return ((AdLoaderRetryer) this.second).load(ce, null, mp.result);
    }

    /**
     * Fields are checked in the order AES, HMAC, IV, tag and hash, and only the first missing one
     * is reported. The tag may not exceed the hash output: 20, 28, 32, 48 or 64 bytes. Combined
     * with setTagSize, SHA256 allows tags of 10 to 32 bytes.
     */
    public StatusTag build() throws GeneralSecurityException {
        // An unset field is reported through Logger2.fail and then returns null. Only a tag too
        // large for its hash throws GeneralSecurityException, so callers must handle both a null
        // result and an exception.
        if ((Integer) this.sixth == null) {
            Logger2.fail("AES key size is not set");
            return null;
        } else if ((Integer) this.first == null) {
            Logger2.fail("HMAC key size is not set");
            return null;
        } else if ((Integer) this.second == null) {
            Logger2.fail("iv size is not set");
            return null;
        } else if ((Integer) this.third == null) {
            Logger2.fail("tag size is not set");
            return null;
        } else if ((ResumeToken) this.fourth == null) {
            Logger2.fail("hash type is not set");
            return null;
        } else {
            // Example: a 24-byte tag throws with SHA1, whose limit is 20, but passes with SHA256,
            // whose limit is 32.
            Integer tagSize = (Integer) this.third;
            int intValue = tagSize;
            ResumeToken f = (ResumeToken) this.fourth;
            if (f == ResumeToken.SHA1) {
                if (intValue > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                }
            } else if (f == ResumeToken.SHA224) {
                if (intValue > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                }
            } else if (f == ResumeToken.SHA256) {
                if (intValue > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                }
            } else if (f == ResumeToken.SHA384) {
                if (intValue > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                }
            } else if (f != ResumeToken.SHA512) {
                Logger2.fail("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
                return null;
            } else if (intValue > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
            }
            // The arguments come in a different order from the checks: AES, HMAC, IV and tag, then
            // the variant in fifth, then the hash.
            return new StatusTag((Integer) this.sixth, (Integer) this.first, (Integer) this.second,
                    (Integer) this.third, (ParamVariant) this.fifth, (ResumeToken) this.fourth);
        }
    }

    /**
     * This returns a new holder and leaves this one unchanged; j is in seconds.
     */
    public AppConfigHolder withTimeout(long j) {
        // The scheduler comes from the holder in sixth. sixth is a HandleHolder when this object
        // came from the six-argument constructor, which rejects a null holder.
        HandleHolder a0 = (HandleHolder) this.sixth;
        ScheduledExecutorService sca = a0.scheduler;
        FutureHandle future = (FutureHandle) this.fifth;
        // Every other slot is passed through unchanged, and only the future is replaced. For
        // example, j = 5 limits the wrapped future to 5 seconds on the holder's scheduler.
        return new AppConfigHolder(a0, this.second, (String) this.first, (FutureHandle) this.third,
                (List) this.fourth, AppUtils.withTimeout(future, j, TimeUnit.SECONDS, sca));
    }

    /**
     * When no name was given, the step's own name is used, which requires step to be a NamedStep
     * in that case.
     */
    public StepFuture start() {
        // start reads the slots that the six-argument constructor fills: sixth is the holder,
        // second the step, first the name, third a pending future and fifth the future to run.
        HandleHolder a0 = (HandleHolder) this.sixth;
        Object step = this.second;
        String c = (String) this.first;
        if (c == null) {
            a0.getClass();
            c = ((NamedStep) step).name;
        }
        FutureHandle future = (FutureHandle) this.fifth;
        StepFuture dqVar = new StepFuture(future, step, c);
        // The start task is dispatched before any listener is attached below.
        a0.dispatcher.dispatch(new StartTask(dqVar, (byte) 0));
        FutureHandle ha = (FutureHandle) this.third;
        StepListener listener = new StepListener(this, dqVar, (byte) 4);
        // One executor serves both listeners: the one on the pending future in third and the one
        // on the new StepFuture.
        AppExecutor ur = ExecutorHolder.DIRECT;
        ha.addListener(listener, ur);
        ContextHolder ce = new ContextHolder(this, dqVar, false, (byte) 23);
        dqVar.addListener(new PostBitmapTask(dqVar, ce, (byte) 0), ur);
        // The StepFuture is returned at once, and its later outcome is handled only by the
        // listeners attached above.
        return dqVar;
    }

    /**
     * Rebuilds the period-to-timeline map. When the queue is not empty, it covers every queued
     * period plus fourth if fourth is not queued. When the queue is empty, it covers fifth, sixth
     * and fourth, each added once even when they are equal.
     */
    public void updateTimelines(StatusTracker tf) {
        // sb collects the new period-to-timeline pairs in the order the periods are visited.
        StatusLine sb = new StatusLine(4, (byte) 13);
        // Example: a queue of [A, B] with fourth C not queued maps A, B and C. An empty queue with
        // fifth X, sixth X and fourth Y maps X and Y.
        if (!((PeriodIdList) this.second).isEmpty()) {
            int i = 0;
            PeriodIdList queue;
            while (true) {
                // The size is read again on every pass, and queue is reassigned each time, so
                // after the loop it is the same list that the contains check uses.
                int size = ((PeriodIdList) this.second).size();
                queue = (PeriodIdList) this.second;
                if (i >= size) {
                    break;
                }
                addTimeline(sb, (PeriodId) queue.get(i), tf);
                i++;
            }
            // The contains check stops fourth from being put a second time when it is already in
            // the queue.
            if (!queue.contains((PeriodId) this.fourth)) {
                addTimeline(sb, (PeriodId) this.fourth, tf);
            }
        } else {
            addTimeline(sb, (PeriodId) this.fifth, tf);
            // Objects.equals treats two nulls as equal, so a null sixth after a null fifth is
            // skipped. addTimeline ignores a null id anyway.
            if (!Objects.equals((PeriodId) this.sixth, (PeriodId) this.fifth)) {
                addTimeline(sb, (PeriodId) this.sixth, tf);
            }
            if (!Objects.equals((PeriodId) this.fourth, (PeriodId) this.fifth)
                    && !Objects.equals((PeriodId) this.fourth, (PeriodId) this.sixth)) {
                addTimeline(sb, (PeriodId) this.fourth, tf);
            }
        }
        // third is assigned only after the loop because addTimeline reads the previous map from
        // third as a fallback; assigning it earlier would lose stored timelines.
        this.third = sb.build(true);
    }

    /**
     * A period still present in the new timeline gets that timeline; otherwise the previously
     * stored one is kept. A period found in neither is dropped, and a null id adds nothing.
     */
    public void addTimeline(StatusLine sb, PeriodId periodId, StatusTracker tf) {
        // An index of -1 means the period's uid is absent from the new timeline.
        if (periodId != null) {
            if (tf.getPeriodIndex(periodId.periodUid) != -1) {
                sb.put(periodId, tf);
                return;
            }
            // This fallback reads the old map in third, so it works only while third still holds a
            // PeriodTimelineMap. A null third would throw here.
            StatusTracker stored = (StatusTracker) ((PeriodTimelineMap) this.third).get(periodId);
            if (stored != null) {
                sb.put(periodId, stored);
            }
        }
    }

    /**
     * A request carrying zzs or zzx goes straight to the retryer and is remembered as the last
     * result. Any other request is fetched through the preloader first, then continued with a
     * fallback loader on the executor in sixth.
     */
    @Override
    public FutureHandle load(ContextHolder ce, LoadSession mn) {
        TransformedFuture future;
        // The request is built and dispatched under the instance lock that getLastResult also
        // takes. A reader therefore waits until load has either stored fifth and returned or
        // scheduled the preload.
        synchronized (this) {
            ProfileHolder builder = mn.newBuilder((RequestKey) ce.key);
            AdIdInfo je = new AdIdInfo((String) this.first);
            // Every builder kind receives the same AdIdInfo, built from the ad unit id held in
            // first.
            switch (builder.kind) {
                case 0:
                    builder.info = je;
                    break;
                default:
                    builder.info = je;
                    break;
            }
            ProviderSet result = (ProviderSet) builder.build();
            result.getRequestConfig();
            result.getRequestConfig();
            zzm request = result.getRequestConfig().request;
            // Requests with either field set skip the preloader. Only this path updates fifth, so
            // after a preloaded load getLastResult still returns the earlier result.
            if (request.zzs != null || request.zzx != null) {
                this.fifth = result;
                return ((AdLoaderRetryer) this.second).load(ce, mn, result);
            }
            RequestConfig config = result.getRequestConfig();
            zzm d = config.request;
            String e = config.adUnitId;
            zzx k = config.settings;
            // sixth must be an Executor here. It runs both the fallback loader and the
            // continuation after the preload.
            Executor h = (Executor) this.sixth;
            FallbackLoader g4 = new FallbackLoader(mn, ce, d, e, h, k, null);
            // The preload starts inside the lock, but the continuation runs later on the executor,
            // outside it. Only the transformed future is returned.
            future = AppUtils.transform(FluentFuture2.from(((AdPreloader) this.third).fetch(result)),
                    new LoadContinuation(this, ce, g4, mn, result, (byte) 1), h);
        }
        return future;
    }

    /**
     * Every missing field is listed, not just the first. For example, missing first and third
     * gives " transportName eventMillis". sixth is optional.
     */
    public TransportEvent buildEvent() {
        // Each later check appends a name with a leading space. With only autoMetadata missing,
        // the log reads "Missing required properties: autoMetadata".
        String missing;
        if ((String) this.first == null) {
            missing = " transportName";
        } else {
            missing = "";
        }
        if ((EncodedPayload) this.second == null) {
            missing = missing.concat(" encodedPayload");
        }
        if ((Long) this.third == null) {
            missing = missing.concat(" eventMillis");
        }
        if ((Long) this.fourth == null) {
            missing = missing.concat(" uptimeMillis");
        }
        if ((HashMap) this.fifth == null) {
            missing = missing.concat(" autoMetadata");
        }
        // An empty string means every required field was present. A failure is logged at debug
        // level and returns null; no exception is thrown.
        if (missing.isEmpty()) {
            return new TransportEvent((String) this.first, (Integer) this.sixth, (EncodedPayload) this.second,
                    (Long) this.third, (Long) this.fourth, (HashMap) this.fifth);
        }
        DebugLog.d("Missing required properties:".concat(missing));
        return null;
    }

    /**
     * Explicit drawable ids are checked first, then the spinners, then the membership tables; null
     * means no tint.
     */
    public ColorStateList getTintList(Context context, int i) {
        // Exact ids are compared before any table, so an id that is listed here and also placed in
        // a table still gets its explicit list.
        if (i == DrawableIds.abc_edit_text_material) {
            return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_edittext);
        }
        if (i == DrawableIds.abc_switch_track_mtrl_alpha) {
            return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_switch_track);
        }
        if (i == DrawableIds.abc_switch_thumb_material) {
            // The arrays are parallel, with states[k] paired with colors[k]. Disabled must come
            // before checked, and checked before the empty default, because the first matching
            // state wins.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList list = ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorSwitchThumbNormal);
            // A stateful theme list supplies its own disabled and default colors; otherwise the
            // disabled color is derived from the theme attribute.
            if (list != null && list.isStateful()) {
                // The assignment inside the call stores DISABLED_STATE_SET in states[0] and looks
                // up its color in the same step. 0 is the color returned when the list has no
                // entry for that state.
                colors[0] = list.getColorForState(states[0] = ThemeColors.DISABLED_STATE_SET, 0);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                // The checked color always comes from colorControlActivated, in both branches.
                colors[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = list.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, AttrIds.colorSwitchThumbNormal);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, AttrIds.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = ThemeColors.getThemeAttrColor(context, AttrIds.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        // The three button ids differ only in the base color they pass to
        // createButtonColorStateList: colorButtonNormal, 0 for borderless, or colorAccent.
        if (i == DrawableIds.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorButtonNormal));
        }
        if (i == DrawableIds.abc_btn_borderless_material) {
            return createButtonColorStateList(context, 0);
        }
        if (i == DrawableIds.abc_btn_colored_material) {
            return createButtonColorStateList(context, ThemeColors.getThemeAttrColor(context, AttrIds.colorAccent));
        }
        // Both spinner ids skip the tables and fall through to abc_tint_spinner at the end of the
        // method.
        if (i != DrawableIds.abc_spinner_mtrl_am_alpha && i != DrawableIds.abc_spinner_textfield_background_material) {
            // second, fifth and sixth must be the int arrays from the non-14 constructor. A table
            // of another type fails at the cast.
            if (handleRatingToggle((int[]) this.second, i)) {
                return ThemeColors.getThemeAttrColorStateList(context, AttrIds.colorControlNormal);
            }
            if (handleRatingToggle((int[]) this.fifth, i)) {
                return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_default);
            }
            if (handleRatingToggle((int[]) this.sixth, i)) {
                return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_btn_checkable);
            }
            if (i == DrawableIds.abc_seekbar_thumb_material) {
                return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_seek_thumb);
            }
            // null tells the caller that no tint applies to this drawable id.
            return null;
        }
        return ResourceCompat2.getColorStateList(context, ColorIds.abc_tint_spinner);
    }

    /**
     * A new AdComponent is built on every call from what the six slot providers and the two
     * main-thread statics return at that moment.
     */
    @Override
    public AdComponent get() {
        Application application = (Application) ((Provider2) this.first).get();
        AdConfig config = (AdConfig) ((LazyProvider) this.second).get();
        // The handler and executor come from static fields, not from slots. checkNotNull stops
        // construction if either one is missing.
        Handler handler = MainThread.HANDLER;
        Checks.checkNotNull(handler);
        HandlerExecutor executor = MainThread.EXECUTOR;
        Checks.checkNotNull(executor);
        AdSignals signals = (AdSignals) ((Provider2) this.third).get();
        // fourth is cast first to Provider2 and then to MonitorProvider, so its get() yields an
        // AdMonitor without a further cast.
        AdMonitor monitor = ((MonitorProvider) (Provider2) this.fourth).get();
        AdSettings settings = (AdSettings) ((StartTask) this.fifth).get();
        AdRegistry registry = (AdRegistry) ((Provider2) this.sixth).get();
        return new AdComponent(application, config, handler, executor, signals, monitor, settings, registry);
    }

    /**
     * The result is the flag's script text followed by ("h5adsEvent", then the JSON, then );.
     */
    public String toScript() {
        Flag flag = Flags.EVENT_SCRIPT;
        String script = (String) zzba.zzc().get(flag);
        JSONObject object = new JSONObject();
        // putOpt leaves out null values, so absent optional fields do not appear in the JSON.
        try {
            object.putOpt("objectId", (Long) this.second);
            object.put("eventCategory", (String) this.first);
            object.putOpt("event", (String) this.third);
            object.putOpt("errorCode", (Integer) this.sixth);
            object.putOpt("rewardType", (String) this.fourth);
            object.putOpt("rewardAmount", (Integer) this.fifth);
        } catch (JSONException e) {
            int logLevel = zze.zza;
            zzo.zzi("Could not convert parameters to JSON.");
        }
        String json = object.toString();
        // String.valueOf gives "null" for a null script, so its length is 4 and the capacity sum
        // cannot throw.
        int length = String.valueOf(script).length();
        // 14 is the length of the literal (\"h5adsEvent\", and the extra 2 is for ");". For a
        // 20-character script and 30 characters of JSON, the capacity is 66.
        int capacity = String.valueOf(json).length() + (length + 14);
        // The capacity only sizes the StringBuilder's first allocation. A wrong value changes
        // allocation, not the text produced.
        return TextJoin.buildString(new StringBuilder(capacity + 2), script, "(\"h5adsEvent\",", json, ");");
    }

    /**
     * Returns false after posting a failure notice when the app-ID check fails or the ad unit id
     * is null. Otherwise it returns true, and the result arrives later through listener.
     */
    public boolean loadAd(zzm request, String adUnitId, AdOptions options, LoadListener listener) {
        // fourth holds the loader state, second the component root, third the Context and first
        // the request builder. This method also writes sixth.
        LoaderState state = (LoaderState) this.fourth;
        AdListenerProxy proxy = (AdListenerProxy) state.listener;
        AdComponentRoot root = (AdComponentRoot) this.second;
        Flag initFlag = Flags.INIT_FLAG;
        if ((Boolean) zzba.zzc().get(initFlag)) {
            zzay.zzc();
        }
        zzt.zzc();
        Context context = (Context) this.third;
        // The app-ID check runs before the ad unit check, so a request that fails both reports
        // only the app-ID failure. The notifier gets tag 1 here and 0 below.
        if (zzs.zzK(context) && request.zzs == null) {
            int logLevel = zze.zza;
            zzo.zzf("Failed to load the ad because app ID is missing.");
            // The failure notice runs on the callback executor, not necessarily on the calling
            // thread, while loadAd itself returns false right away.
            root.callbackExecutor().execute(new FailureNotifier(this, (byte) 1));
            return false;
        }
        if (adUnitId == null) {
            int logLevel = zze.zza;
            zzo.zzf("Ad unit ID should not be null for NativeAdLoader.");
            root.callbackExecutor().execute(new FailureNotifier(this, (byte) 0));
            return false;
        }
        // testMode is applied to the context on every request. The test switch is turned on only
        // when the test flag is also set, and it is never turned off here.
        boolean testMode = request.zzf;
        TestModeHelper.apply(context, testMode);
        Flag testFlag = Flags.TEST_FLAG;
        if ((Boolean) zzba.zzc().get(testFlag) && testMode) {
            ((TestModeSwitch) root.testSwitch.provide()).setEnabled(true);
        }
        // options must be a NativeAdOptions here. Its count is copied into the builder below.
        int count = ((NativeAdOptions) options).count;
        ((ClockHolder) zzt.zzk()).getClass();
        // Both timing keys share one timestamp taken just before the request is built.
        Long now = System.currentTimeMillis();
        Bundle bundle = BundleUtil.bundleOf(new Pair<>("api-call", now), new Pair<>("dynamite-enter", now));
        // The builder in first is refilled with this call's request, timings and count before
        // build(), so each config reflects the current call.
        RequestBuilder builder = (RequestBuilder) this.first;
        builder.request = request;
        builder.timings = bundle;
        builder.count = count;
        RequestConfig config = builder.build();
        // The same value 8 is passed to the trace span here and to tracker.setFormat below.
        TraceSpan span = Tracing.startSpan(context, Validation.traceId(config), 8, request);
        zzcl callbackInfo = config.callbackInfo;
        // Callback info is forwarded only when the built config carries some; otherwise the proxy
        // is left as it was.
        if (callbackInfo != null) {
            proxy.setCallbackInfo(callbackInfo);
        }
        AdComponentRoot parent = root.root;
        // Only first (context) and second (config) are filled; the other slots stay null.
        AppConfigHolder contextSource = new AppConfigHolder();
        contextSource.first = context;
        contextSource.second = config;
        AdContextModule contextModule = new AdContextModule(contextSource);
        ListenerSetBuilder listenerBuilder = new ListenerSetBuilder();
        listenerBuilder.add(proxy, root.callbackExecutor());
        ListenerSet listeners = new ListenerSet(listenerBuilder);
        AdConfigModule configModule = new AdConfigModule((AdConfigSource) state.source, proxy.getDelegate(), (byte) 0);
        GenericModule genericModule = new GenericModule(null, (byte) 20);
        DefaultModule defaultModule = new DefaultModule((byte) 10);
        SignalModule signalModule = new SignalModule((byte) 2);
        AdLoaderComponent component = new AdLoaderComponent(parent, genericModule, configModule, defaultModule,
                listeners, contextModule, signalModule, null, null);
        Tracker tracker;
        // A tracker exists only when tracing is enabled. Otherwise ForecastSettings receives null
        // in its place.
        if ((Boolean) TracingFlags.ENABLED.get()) {
            tracker = (Tracker) component.tracker.provide();
            tracker.setFormat(8);
            tracker.setRequestId(request.zzp_2);
            tracker.setExtra(request.zzm);
        } else {
            tracker = null;
        }
        ((LoadCounter) root.counter.provide()).record(1);
        AppExecutor background = ExecutorHolder.BACKGROUND;
        SettingsStore.check(background);
        ScheduledExecutorService service = (ScheduledExecutorService) root.scheduler.provide();
        RequestFactory id = (RequestFactory) component.requestFactory.provide();
        // submit returns the StepFuture that the retryer listens on below, and the same future is
        // wrapped in the TimedLoad.
        StepFuture future = id.submit(id.newRequest());
        // The timed load is kept in sixth for later use by this holder.
        TimedLoad load = (TimedLoad) (this.sixth = new TimedLoad(background, service, future));
        GenericModule listenerModule = (GenericModule) listener;
        ForecastSettings callback = new ForecastSettings(this, listenerModule, tracker, span, component, (byte) 7);
        AdLoaderRetryer retryer = new AdLoaderRetryer(load, callback, false, (byte) 9);
        // The request's completion triggers the retryer on the background executor. Because true
        // has already been returned, the outcome reaches the listener only through this chain.
        future.addListener(new PostBitmapTask(future, retryer, (byte) 0), background);
        return true;
    }

    /**
     * A plain step is adapted into an AsyncFunction2 and handed to transformWith, so this also
     * returns a new holder and leaves this one unchanged.
     */
    public AppConfigHolder thenApply(AsyncStep step) {
        return transformWith(new FunctionAdapter(step, (byte) 13));
    }

    /**
     * The module must match the pattern and must not be reserved; a failed check leaves third
     * unchanged.
     */
    public void setModule(String module) {
        // Both checks run before the assignment, and each message fills %s with the rejected
        // module name.
        Validation.check(StorageUris.MODULE_PATTERN.matcher(module).matches(), "Module must match [a-z]+(_[a-z]+)*: %s",
                module);
        Validation.check(!StorageUris.RESERVED_MODULES.contains(module), "Module name is reserved and cannot be used: %s",
                module);
        this.third = module;
    }

    /**
     * This returns a new holder whose future is transformed on the holder's executor; this holder
     * is not modified.
     */
    public AppConfigHolder transformWith(AsyncFunction2 ma) {
        HandleHolder a0 = (HandleHolder) this.sixth;
        LoopExecutor ba = a0.executor;
        FutureHandle future = (FutureHandle) this.fifth;
        return new AppConfigHolder(a0, this.second, (String) this.first, (FutureHandle) this.third,
                (List) this.fourth, AppUtils.transform(future, ma, ba));
    }

    /**
     * Only one leading slash is removed: "/a/b" becomes "a/b", but "//a" becomes "/a".
     */
    public void setPath(String path) {
        // The path is stored without any validation, and toUri appends it after the account
        // segment.
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        Pattern pattern = StorageUris.MODULE_PATTERN;
        this.fifth = trimmed;
    }

    /**
     * Account type and name may not contain '/', because each becomes a single path segment. The
     * type also may not contain ':', which separates type from name. With the defaults and path
     * "a.txt", the path is /files/common/shared/a.txt.
     */
    public Uri toUri() {
        // toUri reads second as the directory, third as the module, fourth as the account, fifth
        // as the path, sixth as the fragment builder and first as the authority, as the Context
        // constructor fills them.
        String directory = (String) this.second;
        String module = (String) this.third;
        Account shared = SharedAccounts.SHARED;
        Account account = (Account) this.fourth;
        // The account is validated before any string is built, so an invalid account fails before
        // the path is assembled.
        Validation.check(account.type.indexOf(58) == -1, "Account type contains ':'.");
        Validation.check(account.type.indexOf(47) == -1, "Account type contains '/'.");
        Validation.check(account.name.indexOf(47) == -1, "Account name contains '/'.");
        String accountPart;
        // The shared account becomes the literal segment "shared". Any other account becomes type,
        // a colon and name; for example, type t and name n give "t:n".
        if (SharedAccounts.SHARED.equals(account)) {
            accountPart = "shared";
        } else {
            String type = account.type;
            String name = account.name;
            int size = StringSizes.sizeOf(1, type);
            int length = String.valueOf(name).length();
            accountPart = CommonUtil.buildString(new StringBuilder(size + length), type, ":", name);
        }
        String path = (String) this.fifth;
        int capacity = LengthMath.addLength(LengthMath.addLength(directory.length() + 2, 1, module), 1, accountPart);
        int length = path.length();
        StringBuilder builder = new StringBuilder(capacity + length);
        CommonUtil.appendAll(builder, "/", directory, "/", module);
        String fullPath = TextJoin.buildString(builder, "/", accountPart, "/", path);
        // The fragment is encoded here and set with encodedFragment, so Uri.Builder does not
        // encode it a second time.
        String fragment = FragmentEncoder.encode(((FragmentBuilder) this.sixth).build());
        // The scheme is always "android", and the authority is first, which the Context
        // constructor sets to the package name.
        return new Uri.Builder().scheme("android").authority((String) this.first).path(fullPath)
                .encodedFragment(fragment).build();
    }

    /**
     * compareAndSet ensures that the impression is tracked and the view attached only once; zzb
     * and zzc do nothing until this has run.
     */
    @Override
    public synchronized void zza(View view) {
        // sixth must be an AtomicBoolean that starts false. fifth is the impression tracker,
        // fourth the view tracker, first and second the click targets, and third the event hub.
        if (!((AtomicBoolean) this.sixth).compareAndSet(false, true)) {
            return;
        }
        ((ImpressionTracker) this.fifth).track();
        ((ViewTracker) this.fourth).attach(view);
    }

    @Override
    public void zzb() {
        // No lock is taken here. AtomicBoolean.get still sees a true that zza set on another
        // thread, so a later click is handled.
        if (((AtomicBoolean) this.sixth).get()) {
            ((AdClickListener) this.first).onAdClicked();
        }
    }

    @Override
    public void zzc() {
        if (((AtomicBoolean) this.sixth).get()) {
            ((ClickNotifier) this.second).notifyClick();
            ListenerHub hub;
            // The hub's own monitor is held while its listeners are notified, which serialises
            // this with other code that locks the same hub.
            ListenerHub target = hub = (AdEventHub) this.third;
            synchronized (hub) {
                target.notifyListeners(ListenerCalls.NOTIFY_CALL);
            }
        }
    }

    /**
     * This reads under the same lock that load holds while it sets fifth.
     */
    @Override
    public Object getLastResult() {
        ProviderSet result;
        synchronized (this) {
            result = (ProviderSet) this.fifth;
        }
        return result;
    }

    /**
     * This constructor prepares the load path: second is the retryer, third the preloader, fourth
     * the policy, first the ad unit id and sixth the executor.
     */
    public AppConfigHolder(AdLoaderRetryer retryer, AdPreloader preloader, ReloadPolicy policy, String adUnitId,
            AppExecutor executor) {
        this.second = retryer;
        this.third = preloader;
        this.fourth = policy;
        this.first = adUnitId;
        this.sixth = executor;
    }

    /**
     * Defaults are directory "files", module "common", the default account, an empty path and the
     * package name as authority.
     */
    public AppConfigHolder(Context context) {
        // Because fifth starts empty, toUri called without setPath ends the path with a trailing
        // slash, as in /files/common/shared/.
        this.second = "files";
        this.third = "common";
        this.fourth = StorageUris.DEFAULT_ACCOUNT;
        this.fifth = "";
        FragmentParams params = FragmentDefaults.EMPTY;
        this.sixth = new FragmentBuilder(4);
        this.first = context.getPackageName();
    }

    /**
     * requireNonNull rejects a null holder up front. withTimeout, start and transformWith all
     * depend on this when they read sixth.
     */
    public AppConfigHolder(HandleHolder holder, Object step, String name, FutureHandle pending, List steps,
            FutureHandle future) {
        Objects.requireNonNull(holder);
        this.sixth = holder;
        this.second = step;
        this.first = name;
        this.third = pending;
        this.fourth = steps;
        this.fifth = future;
    }

    /**
     * A null set becomes empty, and a non-null set is wrapped read-only. third holds a read-only
     * copy.
     */
    public AppConfigHolder(String name, String scope, Set set) {
        // Collections.unmodifiableSet wraps the caller's set without copying it, so later changes
        // to that set show through second. The HashSet stored in third is a copy and does not
        // change.
        Set scopes;
        if (set == null) {
            scopes = Collections.EMPTY_SET;
        } else {
            scopes = Collections.unmodifiableSet(set);
        }
        this.second = scopes;
        Map map = Collections.EMPTY_MAP;
        this.first = name;
        this.fourth = scope;
        this.fifth = ClientOptions.DEFAULT;
        HashSet allScopes = new HashSet<>(scopes);
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            throw CommonUtil.unexpected(iterator);
        }
        this.third = Collections.unmodifiableSet(allScopes);
    }
}
