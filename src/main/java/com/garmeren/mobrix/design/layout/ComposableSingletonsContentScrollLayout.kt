/*
 * Keeps nine composable lambda instances, each created once when this object is first accessed, so
 * every read of a field returns the same instance. Six take a BoxScope receiver plus a Composer
 * and an Int; three take only the Composer and the Int. Each one wraps its block through
 * composableLambdaInstance with a fixed integer key and false as the tracked flag, then casts the
 * result to a plain function type.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the shared composable lambda instances used by the content scroll layout.
 */
internal object `ComposableSingletonsContentScrollLayoutKt` {

  /**
   * The Function3 cast gives the box-scoped form: a BoxScope receiver, then the current Composer,
   * then an Int.
   */
  internal val lambda_1: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(-813656217, false, ContentScrollLayoutLambda1) as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_2: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(-74010068, false, ContentScrollLayoutLambda2) as Function3<BoxScope, Composer, Int, Unit>

  /**
   * The Function2 cast gives the form with no BoxScope receiver, taking only the Composer and an
   * Int.
   */
  internal val lambda_3: Function2<Composer, Int, Unit> =
    composableLambdaInstance(231093238, false, ContentScrollLayoutLambda3) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(1968772864, false, ContentScrollLayoutLambda4) as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_5: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(928947397, false, ContentScrollLayoutLambda5) as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_6: Function2<Composer, Int, Unit> =
    composableLambdaInstance(612152463, false, ContentScrollLayoutLambda6) as Function2<Composer, Int, Unit>

  internal val lambda_7: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(-291776746, false, ContentScrollLayoutLambda7) as Function3<BoxScope, Composer, Int, Unit>

  internal val lambda_8: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(1324419633, false, ContentScrollLayoutLambda8) as Function3<BoxScope, Composer, Int, Unit>

  /**
   * This is the last of the three receiver-less instances, alongside the ones in lambda_3 and
   * lambda_6.
   */
  internal val lambda_9: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-1788756953, false, ContentScrollLayoutLambda9) as Function2<Composer, Int, Unit>
}
