/*
 * Concrete activity that inherits all its behaviour from AIntroduceActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AIntroduceActivity;

public class IntroduceActivity extends AIntroduceActivity {}
