/*
 * Applies a fixed boolean network to a CipherState. Each step combines two of the state's numbered
 * word fields with AND, OR, XOR or AND NOT and stores the result back into one of them, so every
 * bit position is computed independently of its neighbours. SliceCipher keeps the CipherState
 * reference it is given and exposes the network as BlockTransform.processBlock, which works on
 * those shared fields. Many words serve first as inputs, then as scratch space, and finally
 * receive a result by XOR. The steps must therefore run in exactly the written order, and a second
 * call starts from the words the first call left behind.
 */
package unnamed;

/**
 * Holds no data of its own besides the CipherState reference, so two instances built over the same
 * CipherState work on the same words and their calls act on shared data.
 */
final class SliceCipher implements BlockTransform {

    /**
     * Shared rather than copied: processBlock assigns directly to this object's fields, so whoever
     * passed the CipherState in sees every update through its own reference.
     */
    final CipherState state;

    /**
     * Stores the reference without checking it; a null state fails with NullPointerException only
     * when processBlock dereferences it on its first step.
     */
    SliceCipher(final CipherState state) {
        this.state = state;
    }

    /**
     * Runs the whole network in one straight pass with no loops and no branch that depends on word
     * values. Each statement reads the fields as they stand at that moment, so a word read after
     * being rewritten sees its new value; swapping two statements that touch the same word changes
     * the outcome.
     */
    @Override
    public void processBlock(byte[] input, byte[] output) {
        // Fixed bitsliced boolean network; every step updates one shared state word in place.
        state.w0 = state.w0 & ~state.w1;
        state.w0 = state.w2 ^ state.w0;
        state.w0 = state.w3 | state.w0;
        state.w0 = state.w4 ^ state.w0;
        // The chain result is XOR-folded into w5, and the updated w5 into w6. Both w5 and w0 are
        // overwritten in the product block below, which leaves w6 as the only word still carrying
        // this first chain's value.
        state.w5 = state.w0 ^ state.w5;
        state.w6 = state.w5 ^ state.w6;
        // Second chain: w7 becomes ((((w8 OR w7) XOR w9) OR w1) XOR w10) and is handed to w11. w7
        // is soon reassigned to w20 AND w15, so this value lives on only through w11 and then w14.
        state.w7 = state.w8 | state.w7;
        state.w7 = state.w9 ^ state.w7;
        state.w7 = state.w7 | state.w1;
        state.w7 = state.w10 ^ state.w7;
        state.w11 = state.w7 ^ state.w11;
        // Masking by w12 before the XOR with w13 means bits where w12 is clear take w13 alone. The
        // result is folded into w14, and w11 is then reused for w19 AND w15.
        state.w11 = state.w12 & state.w11;
        state.w11 = state.w13 ^ state.w11;
        state.w14 = state.w11 ^ state.w14;
        // w16 is folded into w15, and w15 into w17. The next step overwrites w15 with w17 AND w18,
        // so the XOR with w16 persists only inside w17.
        state.w15 = state.w16 ^ state.w15;
        state.w17 = state.w15 ^ state.w17;
        state.w15 = state.w17 & state.w18;
        // Products of w19, w20, w18 and w17 with w15 follow. Several words receive the same
        // product separately, so each can be shaped further without disturbing the others: w11 and
        // w13 both take w19 AND w15, and w9, w5, w0 and w10 all start from w19 AND NOT w10.
        state.w16 = state.w19 & ~state.w15;
        state.w11 = state.w19 & state.w15;
        state.w13 = state.w19 & state.w15;
        // w13 ends as w20 AND NOT (w19 AND w15). For example, the bits w20=1, w19=1, w15=1 give 0,
        // while w20=1 with w15=0 gives 1.
        state.w13 = state.w20 & ~state.w13;
        state.w7 = state.w20 & state.w15;
        // w10 becomes w18 AND NOT w15 before the next four products read it. The last of them
        // writes w10 itself, but Java evaluates the right side first, so that step still sees w18
        // AND NOT w15.
        state.w10 = state.w18 & ~state.w15;
        state.w9 = state.w19 & ~state.w10;
        state.w5 = state.w19 & ~state.w10;
        state.w5 = state.w17 ^ state.w5;
        state.w0 = state.w19 & ~state.w10;
        state.w0 = state.w15 ^ state.w0;
        state.w0 = state.w0 | state.w20;
        state.w10 = state.w19 & ~state.w10;
        // w4 is formed here as (w17 OR w23) XOR w24 XOR w25. The w2 chain below consumes it before
        // w4 is reused for a different expression.
        state.w4 = state.w17 | state.w23;
        state.w4 = state.w24 ^ state.w4;
        state.w4 = state.w4 ^ state.w25;
        // w2 collects (((w26 AND NOT w17) AND w25) XOR w24) AND NOT w27 and then XORs in w4. Where
        // w27 is set the masked part is 0, so those bits of w2 equal w4.
        state.w2 = state.w26 & ~state.w17;
        state.w2 = state.w2 & state.w25;
        state.w2 = state.w24 ^ state.w2;
        state.w2 = state.w2 & ~state.w27;
        state.w2 = state.w4 ^ state.w2;
        // w4 is reassigned only after w2 has consumed it. The new value, ((w23 AND NOT w17) XOR
        // w28) AND w25, stays untouched until it is XORed with w7 much further down.
        state.w4 = state.w23 & ~state.w17;
        state.w4 = state.w28 ^ state.w4;
        state.w4 = state.w4 & state.w25;
        state.w21 = state.w17 | state.w18;
        // (w19 AND NOT w21) XOR w21 equals w19 OR w21: where w21 is 1 the first term is 0 and the
        // XOR gives 1, and where it is 0 the XOR gives w19. w22 therefore ends as w20 AND NOT (w19
        // OR w21).
        state.w22 = state.w19 & ~state.w21;
        state.w22 = state.w21 ^ state.w22;
        state.w22 = state.w20 & ~state.w22;
        state.w29 = state.w19 & state.w21;
        state.w29 = state.w17 ^ state.w29;
        // w7 still holds w20 AND w15 from the product block. After the XOR with w29, the OR with
        // w25 forces every bit where w25 is set to 1.
        state.w7 = state.w29 ^ state.w7;
        state.w7 = state.w25 | state.w7;
        state.w29 = state.w20 & state.w29;
        state.w30 = state.w21 | state.w20;
        // w16 still holds w19 AND NOT w15, and here it is XORed with w21 (w17 OR w18). Only after
        // that is w21 freed for reuse as w16 XOR w20.
        state.w16 = state.w21 ^ state.w16;
        state.w21 = state.w16 ^ state.w20;
        // w31 = w17 AND NOT w18 seeds several terms. It stays unchanged until it is narrowed by
        // w19 further down, so every read before that sees the plain difference.
        state.w31 = state.w17 & ~state.w18;
        state.w10 = state.w31 ^ state.w10;
        state.w10 = state.w10 & ~state.w20;
        // w32 is read here as an input, and again in the w39 chain, before it is first written in
        // the block driven by w45. Both reads must stay ahead of that write.
        state.w10 = state.w32 ^ state.w10;
        state.w33 = state.w31 ^ state.w19;
        state.w29 = state.w33 ^ state.w29;
        state.w33 = state.w31 & ~state.w20;
        state.w33 = state.w16 ^ state.w33;
        state.w33 = state.w25 | state.w33;
        // w11 was last set to w19 AND w15. XOR with w31 gives the term that the following w16
        // chain folds in after masking by w20.
        state.w11 = state.w31 ^ state.w11;
        state.w16 = state.w19 & state.w31;
        state.w16 = state.w15 ^ state.w16;
        state.w16 = state.w20 & ~state.w16;
        state.w16 = state.w11 ^ state.w16;
        state.w16 = state.w16 & ~state.w25;
        state.w16 = state.w21 ^ state.w16;
        // w31 is narrowed to w19 AND w31 only after its plain value has been used. w21 is then
        // reset to w17 XOR w18 and XORed into it.
        state.w31 = state.w19 & state.w31;
        state.w21 = state.w17 ^ state.w18;
        state.w31 = state.w21 ^ state.w31;
        // w0 still holds ((w19 AND NOT w10) XOR w15) OR w20. Adding w31 and clearing bits where
        // w25 is set prepares it for the XOR with w9 after the w45 block.
        state.w0 = state.w31 ^ state.w0;
        state.w0 = state.w0 & ~state.w25;
        // w11 and w34 split on w21: w11 uses w19 AND w21 and w34 uses w19 AND NOT w21, each XORed
        // with w15 before w15 is reassigned just below.
        state.w11 = state.w19 & state.w21;
        state.w11 = state.w15 ^ state.w11;
        state.w34 = state.w19 & ~state.w21;
        state.w34 = state.w15 ^ state.w34;
        // (w35 AND NOT w17) XOR w35 equals w35 AND w17. After the w25, w17, w27, w17 steps the
        // value is w17 AND ((w35 AND w25) OR w27); the two XORs with w17 do not cancel, because
        // the AND NOT w27 between them clears bits first. The final step stores its complement
        // masked by w36.
        state.w15 = state.w35 & ~state.w17;
        state.w15 = state.w35 ^ state.w15;
        state.w15 = state.w15 & state.w25;
        state.w15 = state.w17 ^ state.w15;
        state.w15 = state.w15 & ~state.w27;
        state.w15 = state.w17 ^ state.w15;
        state.w15 = state.w36 & ~state.w15;
        // w37 = w18 AND NOT w17 mirrors w31. The product w19 AND w37 is formed three separate
        // times, into w38 and twice into w34, so each copy can be shaped on its own.
        state.w37 = state.w18 & ~state.w17;
        state.w38 = state.w19 & state.w37;
        state.w39 = state.w20 & ~state.w38;
        state.w39 = state.w5 ^ state.w39;
        state.w39 = state.w25 | state.w39;
        // w39 combines w5 and w29 from the earlier products. The OR with w25 sets those bits to 1
        // before the XOR with w29.
        state.w39 = state.w29 ^ state.w39;
        state.w38 = state.w20 & state.w38;
        state.w38 = state.w34 ^ state.w38;
        state.w34 = state.w19 & state.w37;
        state.w34 = state.w21 ^ state.w34;
        state.w13 = state.w34 ^ state.w13;
        state.w13 = state.w25 | state.w13;
        // (w19 AND w37) XOR w37 equals w37 AND NOT w19. With w37=1 and w19=1 it gives 1 XOR 1 = 0;
        // with w37=1 and w19=0 it gives 0 XOR 1 = 1.
        state.w34 = state.w19 & state.w37;
        state.w34 = state.w37 ^ state.w34;
        state.w34 = state.w20 & state.w34;
        state.w34 = state.w31 ^ state.w34;
        state.w33 = state.w34 ^ state.w33;
        // The AND with w40 decides, bit by bit, whether the w34/w33 term joins w39. The sum is
        // folded into w41, which drives the w42, w43 and w33 updates right after.
        state.w33 = state.w40 & state.w33;
        state.w33 = state.w39 ^ state.w33;
        state.w41 = state.w33 ^ state.w41;
        state.w42 = state.w41 | state.w42;
        // w43 loses every bit where w41 is set. w42 and w43 are read again in the w108 block, so
        // these updates must stay ahead of it.
        state.w43 = state.w43 & ~state.w41;
        // w33 is rebuilt from w41 OR w44 using the incoming w44. w44 is overwritten only later in
        // the w108 block, so this step has to come first.
        state.w33 = state.w41 | state.w44;
        state.w39 = state.w20 & state.w37;
        state.w39 = state.w32 ^ state.w39;
        state.w39 = state.w39 & ~state.w25;
        state.w39 = state.w38 ^ state.w39;
        state.w39 = state.w40 & ~state.w39;
        state.w39 = state.w16 ^ state.w39;
        // The second folded result lands in w45. From here w45, w46, w47 and w49 drive a block of
        // products.
        state.w45 = state.w39 ^ state.w45;
        state.w39 = state.w45 & state.w46;
        state.w16 = state.w39 & ~state.w47;
        state.w38 = state.w39 & ~state.w47;
        state.w48 = state.w39 ^ state.w48;
        state.w39 = state.w45 & ~state.w46;
        state.w32 = state.w39 & ~state.w47;
        // (w39 AND NOT w47) XOR w39 equals w39 AND w47, where w39 is currently w45 AND NOT w46.
        state.w32 = state.w39 ^ state.w32;
        state.w34 = state.w39 ^ state.w47;
        state.w31 = state.w49 & ~state.w34;
        state.w21 = state.w49 & state.w34;
        state.w21 = state.w48 ^ state.w21;
        state.w39 = state.w39 & state.w49;
        state.w39 = state.w32 ^ state.w39;
        // w32 is reused as w45 XOR w46; its previous value was consumed into w39 on the line
        // before.
        state.w32 = state.w46 ^ state.w45;
        state.w48 = state.w32 & ~state.w49;
        state.w50 = state.w32 ^ state.w50;
        state.w29 = state.w49 & state.w50;
        state.w5 = state.w49 & ~state.w50;
        state.w5 = state.w45 ^ state.w5;
        state.w51 = state.w46 | state.w45;
        // (w46 OR w45) AND NOT w45 equals w46 AND NOT w45. For example, w46=1 and w45=0 gives 1,
        // and any bit with w45=1 gives 0.
        state.w52 = state.w51 & ~state.w45;
        state.w53 = state.w49 | state.w52;
        state.w53 = state.w34 ^ state.w53;
        // w54 and w55 are XOR-accumulated here. Later, w54 is cleared where w11 and then w116 are
        // set, and w55 is forced to 1 where w11 is set; both end up in w17.
        state.w54 = state.w52 ^ state.w54;
        state.w52 = state.w54 & state.w49;
        state.w52 = state.w45 ^ state.w52;
        state.w54 = state.w54 & state.w49;
        state.w16 = state.w51 ^ state.w16;
        state.w54 = state.w16 ^ state.w54;
        state.w55 = state.w51 ^ state.w55;
        state.w55 = state.w55 & ~state.w49;
        state.w16 = state.w45 & ~state.w47;
        state.w16 = state.w46 ^ state.w16;
        state.w16 = state.w16 & ~state.w49;
        state.w16 = state.w50 ^ state.w16;
        // w50 = w46 AND NOT w45 is the same product w52 took before its reassignment. It is
        // narrowed by w47 twice, into w38 and into itself, and is then reused as (w49 OR (w45 XOR
        // w47)) XOR w32.
        state.w50 = state.w46 & ~state.w45;
        state.w38 = state.w50 ^ state.w38;
        state.w31 = state.w38 ^ state.w31;
        state.w38 = state.w50 & ~state.w47;
        state.w38 = state.w51 ^ state.w38;
        state.w29 = state.w38 ^ state.w29;
        state.w48 = state.w38 ^ state.w48;
        state.w50 = state.w50 & ~state.w47;
        state.w50 = state.w45 ^ state.w50;
        state.w56 = state.w50 ^ state.w56;
        state.w50 = state.w45 ^ state.w47;
        state.w50 = state.w49 | state.w50;
        state.w50 = state.w32 ^ state.w50;
        // w9 still holds w19 AND NOT w10 from the first product block. Mixing in w37, masking by
        // w20 and adding w11 gives the value XORed into w0.
        state.w9 = state.w37 ^ state.w9;
        state.w9 = state.w20 & state.w9;
        state.w9 = state.w11 ^ state.w9;
        state.w0 = state.w9 ^ state.w0;
        // These three steps form a per-bit selector: where w25 is set the result is w57, otherwise
        // it is w17. With w25=1 the steps give 0 XOR w57 = w57; with w25=0 they give w57 XOR w17
        // XOR w57 = w17.
        state.w9 = state.w57 ^ state.w17;
        state.w9 = state.w9 & ~state.w25;
        state.w9 = state.w57 ^ state.w9;
        state.w9 = state.w27 | state.w9;
        // w57 is reused as w35 AND NOT w17 and feeds both w58 and the w11 chain.
        state.w57 = state.w35 & ~state.w17;
        state.w58 = state.w57 ^ state.w58;
        state.w58 = state.w27 | state.w58;
        state.w11 = state.w57 & state.w25;
        state.w11 = state.w24 ^ state.w11;
        state.w11 = state.w27 | state.w11;
        state.w11 = state.w57 ^ state.w11;
        state.w11 = state.w36 & state.w11;
        state.w11 = state.w2 ^ state.w11;
        // w11 receives a finished expression XORed with w59 and is not reassigned after this. From
        // here on it selects, bit by bit, among the w60, w61 and w63 terms.
        state.w11 = state.w11 ^ state.w59;
        // w54 keeps only bits where w11 is clear and is then XORed with w48, which must happen
        // before w48 is reassigned.
        state.w54 = state.w54 & ~state.w11;
        state.w54 = state.w48 ^ state.w54;
        // w48 = w11 AND NOT w60 gives w2. After its XOR with w61 it updates w62, and only then is
        // it reassigned to w60 OR w11.
        state.w48 = state.w11 & ~state.w60;
        state.w2 = state.w61 & state.w48;
        state.w48 = state.w48 ^ state.w61;
        state.w62 = state.w48 ^ state.w62;
        state.w56 = state.w56 | state.w11;
        state.w48 = state.w60 | state.w11;
        state.w57 = state.w61 & ~state.w48;
        state.w57 = state.w11 ^ state.w57;
        state.w57 = state.w57 & state.w63;
        state.w24 = state.w61 & state.w48;
        state.w37 = state.w61 & ~state.w48;
        state.w32 = state.w63 & ~state.w37;
        state.w32 = state.w64 ^ state.w32;
        // w48 here is w60 OR w11, so w48 AND NOT w11 equals w60 AND NOT w11.
        state.w64 = state.w48 & ~state.w11;
        state.w38 = state.w48 ^ state.w61;
        state.w51 = state.w63 | state.w38;
        state.w65 = state.w48 ^ state.w65;
        state.w57 = state.w65 ^ state.w57;
        // w65 = w11 AND w60, so w67 below is w11 AND NOT w60. With w11=1 and w60=1 it gives 0;
        // with w11=1 and w60=0 it gives 1.
        state.w65 = state.w11 & state.w60;
        state.w34 = state.w63 | state.w65;
        state.w66 = state.w65 ^ state.w61;
        state.w66 = state.w66 ^ state.w63;
        state.w67 = state.w11 & ~state.w65;
        state.w2 = state.w67 ^ state.w2;
        state.w68 = state.w67 ^ state.w68;
        state.w68 = state.w63 | state.w68;
        state.w68 = state.w61 ^ state.w68;
        state.w69 = state.w67 ^ state.w69;
        state.w67 = state.w63 & ~state.w69;
        // w70 = w60 XOR w11 is read four times. The last read is its own reassignment to w61 AND
        // NOT w70, which the chain ending in the XOR with w37 extends.
        state.w70 = state.w60 ^ state.w11;
        state.w24 = state.w70 ^ state.w24;
        state.w24 = state.w63 | state.w24;
        state.w71 = state.w61 & state.w70;
        state.w71 = state.w65 ^ state.w71;
        state.w71 = state.w71 & ~state.w63;
        state.w71 = state.w69 ^ state.w71;
        state.w69 = state.w61 & state.w70;
        state.w69 = state.w64 ^ state.w69;
        state.w69 = state.w63 & ~state.w69;
        state.w70 = state.w61 & ~state.w70;
        state.w70 = state.w48 ^ state.w70;
        state.w70 = state.w63 | state.w70;
        state.w70 = state.w37 ^ state.w70;
        state.w72 = state.w11 ^ state.w72;
        state.w24 = state.w72 ^ state.w24;
        state.w73 = state.w72 ^ state.w73;
        // w52, formed earlier from w54, w49 and w45, is forced to 1 where w11 is set and then
        // XORed with w39.
        state.w52 = state.w11 | state.w52;
        state.w52 = state.w39 ^ state.w52;
        state.w39 = state.w63 & ~state.w11;
        state.w39 = state.w2 ^ state.w39;
        state.w31 = state.w31 & ~state.w11;
        state.w31 = state.w21 ^ state.w31;
        state.w5 = state.w5 & ~state.w11;
        state.w5 = state.w50 ^ state.w5;
        // (w61 AND NOT w11) XOR w11 equals w61 OR w11. That value goes into w69 before it is
        // widened by w63.
        state.w50 = state.w61 & ~state.w11;
        state.w50 = state.w11 ^ state.w50;
        state.w69 = state.w50 ^ state.w69;
        state.w50 = state.w63 | state.w50;
        state.w29 = state.w29 & ~state.w11;
        state.w29 = state.w16 ^ state.w29;
        state.w55 = state.w11 | state.w55;
        state.w55 = state.w53 ^ state.w55;
        // w74 and w28 are read here with their incoming values and reassigned only after, so this
        // ordering matters.
        state.w53 = state.w74 & ~state.w17;
        state.w53 = state.w28 ^ state.w53;
        state.w28 = state.w53 & state.w25;
        state.w75 = state.w53 ^ state.w75;
        state.w53 = state.w26 & ~state.w17;
        state.w53 = state.w23 ^ state.w53;
        state.w28 = state.w53 ^ state.w28;
        state.w28 = state.w27 | state.w28;
        state.w74 = state.w74 & ~state.w17;
        state.w74 = state.w26 ^ state.w74;
        state.w74 = state.w74 & state.w25;
        // w23 is reused as w17 XOR w19 after its last read in the w53 expression. It seeds w30,
        // w13 and w22.
        state.w23 = state.w17 ^ state.w19;
        state.w30 = state.w23 ^ state.w30;
        state.w13 = state.w30 ^ state.w13;
        state.w22 = state.w23 ^ state.w22;
        state.w7 = state.w22 ^ state.w7;
        // w40 AND NOT w7 keeps the complement of the w22 term only where w40 is set. Adding w0
        // gives the value folded into w76.
        state.w7 = state.w40 & ~state.w7;
        state.w7 = state.w0 ^ state.w7;
        state.w76 = state.w7 ^ state.w76;
        // w17 OR w35 is formed here, again into w74 just below, and once more before the w58 step.
        // Each copy is used differently: XOR with w77, XOR with w78, or inverted under w25.
        state.w7 = state.w17 | state.w35;
        state.w7 = state.w77 ^ state.w7;
        state.w4 = state.w7 ^ state.w4;
        state.w74 = state.w7 ^ state.w74;
        state.w28 = state.w74 ^ state.w28;
        state.w74 = state.w17 | state.w35;
        state.w74 = state.w78 ^ state.w74;
        state.w74 = state.w74 & ~state.w25;
        state.w74 = state.w27 | state.w74;
        state.w74 = state.w4 ^ state.w74;
        state.w74 = state.w36 & ~state.w74;
        // The previous w4 was consumed into w74 just above. w4 is now reused as (w25 AND (w17 OR
        // w26)) XOR w53.
        state.w4 = state.w17 | state.w26;
        state.w4 = state.w25 & state.w4;
        state.w4 = state.w53 ^ state.w4;
        // w9, the w57/w17 selector ORed with w27, takes w4, joins w15 and is folded into w79,
        // which together with w6 drives the next block.
        state.w9 = state.w4 ^ state.w9;
        state.w15 = state.w9 ^ state.w15;
        state.w79 = state.w15 ^ state.w79;
        // w15 is reused as w6 XOR w79, the value that many later products in the w138 block read.
        state.w15 = state.w6 ^ state.w79;
        state.w80 = state.w79 | state.w80;
        state.w80 = state.w81 ^ state.w80;
        // w80 is split on w41. w81 keeps the bits of w80 where w41 is clear, and w80 becomes w41
        // AND NOT w80: 0 where w41 is 0, and the complement of w80 where w41 is 1.
        state.w81 = state.w80 & ~state.w41;
        state.w80 = state.w41 & ~state.w80;
        state.w82 = state.w82 & ~state.w79;
        state.w82 = state.w83 ^ state.w82;
        // Each half is XORed with the new w82 and folded, the first into w1 and the second into
        // w84. The same split repeats below for w85 on w41, with the results ending in w19 and
        // w90.
        state.w81 = state.w82 ^ state.w81;
        state.w1 = state.w81 ^ state.w1;
        state.w80 = state.w82 ^ state.w80;
        state.w84 = state.w80 ^ state.w84;
        state.w85 = state.w85 & ~state.w79;
        state.w85 = state.w86 ^ state.w85;
        state.w86 = state.w85 & ~state.w41;
        state.w85 = state.w41 & ~state.w85;
        // Products of w6 and w79 start here. w80, w82 and w81 begin as w6 AND NOT w79, with the
        // latter two also cleared where w87 is set. w9 = w79 AND NOT (w6 AND w79) equals w79 AND
        // NOT w6.
        state.w80 = state.w6 & ~state.w79;
        state.w82 = state.w80 & ~state.w87;
        state.w81 = state.w80 & ~state.w87;
        state.w83 = state.w6 & state.w79;
        state.w9 = state.w79 & ~state.w83;
        state.w4 = state.w87 | state.w9;
        // (w79 OR w6) AND NOT w79 equals w6 AND NOT w79, the same value w80 took above.
        state.w53 = state.w79 | state.w6;
        state.w53 = state.w53 & ~state.w79;
        state.w88 = state.w79 | state.w88;
        state.w88 = state.w89 ^ state.w88;
        state.w86 = state.w88 ^ state.w86;
        state.w19 = state.w86 ^ state.w19;
        state.w85 = state.w88 ^ state.w85;
        state.w90 = state.w85 ^ state.w90;
        // w85 is reused as w79 AND NOT w6 only after its previous value was folded into w90.
        state.w85 = state.w79 & ~state.w6;
        // w91 XOR w17 feeds w92, which is cleared where w25 is set, XORed with w10, kept only
        // where w40 is set, and XORed with w13 before being folded into w93.
        state.w91 = state.w17 ^ state.w91;
        state.w92 = state.w91 ^ state.w92;
        state.w92 = state.w92 & ~state.w25;
        state.w92 = state.w10 ^ state.w92;
        state.w92 = state.w40 & state.w92;
        state.w92 = state.w13 ^ state.w92;
        state.w93 = state.w92 ^ state.w93;
        state.w92 = state.w94 | state.w93;
        state.w13 = state.w95 & ~state.w93;
        state.w10 = state.w95 & ~state.w93;
        state.w91 = state.w95 & state.w93;
        state.w91 = state.w94 & ~state.w91;
        state.w96 = state.w93 ^ state.w96;
        // w88 = w93 AND NOT w97, so w89 = w93 AND NOT w88 equals w93 AND w97, the same value w0
        // receives a few steps later.
        state.w88 = state.w93 & ~state.w97;
        state.w86 = state.w95 & state.w88;
        state.w89 = state.w93 & ~state.w88;
        state.w7 = state.w94 & ~state.w89;
        state.w77 = state.w95 & ~state.w88;
        state.w77 = state.w88 ^ state.w77;
        // w0 = w93 AND w97 is read by w22, w88 and w2 before being reassigned to w95 AND NOT w96.
        state.w0 = state.w93 & state.w97;
        state.w22 = state.w0 ^ state.w95;
        state.w92 = state.w22 ^ state.w92;
        state.w22 = state.w22 & state.w94;
        state.w23 = state.w95 & state.w93;
        state.w30 = state.w95 & ~state.w93;
        state.w30 = state.w30 & state.w94;
        state.w30 = state.w98 ^ state.w30;
        state.w30 = state.w99 & ~state.w30;
        state.w98 = state.w95 & ~state.w93;
        state.w98 = state.w88 ^ state.w98;
        state.w88 = state.w95 & state.w93;
        state.w88 = state.w0 ^ state.w88;
        // w16 takes w88 AND w94, and through (w88 AND NOT w94) XOR w88 w21 gets the same value
        // before the w99 mask and the OR with w100.
        state.w16 = state.w88 & state.w94;
        state.w21 = state.w88 & ~state.w94;
        state.w21 = state.w88 ^ state.w21;
        state.w21 = state.w99 & state.w21;
        state.w21 = state.w100 | state.w21;
        state.w88 = state.w95 & state.w93;
        state.w2 = state.w95 & ~state.w93;
        state.w2 = state.w0 ^ state.w2;
        state.w2 = state.w2 & state.w94;
        state.w2 = state.w96 ^ state.w2;
        state.w2 = state.w99 & state.w2;
        // w96 was folded with w93 earlier. It is now reused as w97 XOR w93 and later as w97 AND
        // NOT w93, each time after its previous value was read.
        state.w96 = state.w97 ^ state.w93;
        state.w88 = state.w96 ^ state.w88;
        state.w88 = state.w88 & ~state.w94;
        state.w88 = state.w98 ^ state.w88;
        state.w0 = state.w95 & ~state.w96;
        state.w0 = state.w0 & state.w94;
        state.w13 = state.w96 ^ state.w13;
        state.w16 = state.w13 ^ state.w16;
        state.w16 = state.w99 & state.w16;
        state.w16 = state.w92 ^ state.w16;
        state.w22 = state.w96 ^ state.w22;
        state.w101 = state.w22 ^ state.w101;
        state.w22 = state.w93 & ~state.w83;
        state.w96 = state.w97 & ~state.w93;
        state.w92 = state.w94 & ~state.w96;
        state.w92 = state.w98 ^ state.w92;
        state.w92 = state.w99 & state.w92;
        state.w10 = state.w96 ^ state.w10;
        state.w98 = state.w94 & ~state.w10;
        state.w98 = state.w89 ^ state.w98;
        state.w92 = state.w98 ^ state.w92;
        // Bits where w100 is set are cleared before the XOR with w16, and the total is folded into
        // w102. w91 below is treated the opposite way and forced to 1 by OR with w100.
        state.w92 = state.w92 & ~state.w100;
        state.w92 = state.w16 ^ state.w92;
        state.w102 = state.w92 ^ state.w102;
        state.w10 = state.w94 & ~state.w10;
        state.w10 = state.w77 ^ state.w10;
        state.w30 = state.w10 ^ state.w30;
        state.w10 = state.w96 | state.w93;
        state.w23 = state.w10 ^ state.w23;
        state.w91 = state.w23 ^ state.w91;
        state.w91 = state.w99 & state.w91;
        state.w91 = state.w7 ^ state.w91;
        state.w91 = state.w91 | state.w100;
        state.w91 = state.w101 ^ state.w91;
        // w91 receives w103 last. It is later used to mask w35 and is combined with w27, so it has
        // to be complete before those steps.
        state.w91 = state.w91 ^ state.w103;
        state.w86 = state.w10 ^ state.w86;
        state.w0 = state.w86 ^ state.w0;
        state.w2 = state.w0 ^ state.w2;
        state.w2 = state.w2 & ~state.w100;
        state.w2 = state.w30 ^ state.w2;
        // w2 is folded into w20 after every earlier read of w20 in the product blocks. The w18
        // block later reads the new w20.
        state.w20 = state.w2 ^ state.w20;
        state.w2 = state.w95 & state.w96;
        state.w2 = state.w96 ^ state.w2;
        state.w2 = state.w99 & ~state.w2;
        state.w2 = state.w88 ^ state.w2;
        state.w21 = state.w2 ^ state.w21;
        state.w104 = state.w21 ^ state.w104;
        // Every earlier read of w26 (into w2, w53, w74 and w4) saw its incoming value. From here
        // it is rebuilt from that value AND NOT w17.
        state.w26 = state.w26 & ~state.w17;
        state.w26 = state.w35 ^ state.w26;
        state.w26 = state.w26 & state.w25;
        state.w26 = state.w27 | state.w26;
        state.w26 = state.w75 ^ state.w26;
        state.w74 = state.w26 ^ state.w74;
        // The combined w74 is folded into w105. w106 then loses the bits set in w105, while w107
        // keeps the bits of w105 where its own incoming value is clear.
        state.w105 = state.w74 ^ state.w105;
        state.w106 = state.w106 & ~state.w105;
        state.w107 = state.w105 & ~state.w107;
        state.w74 = state.w17 | state.w35;
        state.w74 = state.w25 & ~state.w74;
        state.w58 = state.w74 ^ state.w58;
        state.w58 = state.w36 & state.w58;
        state.w58 = state.w28 ^ state.w58;
        // w58 is folded into w108, and w108 into w109. w108, together with w110, w111 and w41,
        // then drives the next product block.
        state.w108 = state.w58 ^ state.w108;
        state.w109 = state.w108 ^ state.w109;
        // (w110 OR w108) OR w111 is formed twice: into w28, which is further ORed with w41, and
        // into w58.
        state.w58 = state.w110 | state.w108;
        state.w28 = state.w111 | state.w58;
        state.w28 = state.w41 | state.w28;
        state.w58 = state.w111 | state.w58;
        // w74 = w108 AND NOT w110, so w2 = w108 AND NOT w74 equals w108 AND w110. w74 is
        // reassigned to w110 AND NOT w108 only once these terms are built.
        state.w74 = state.w108 & ~state.w110;
        state.w26 = state.w74 & ~state.w111;
        state.w75 = state.w74 & ~state.w41;
        state.w21 = state.w74 ^ state.w111;
        state.w21 = state.w21 ^ state.w41;
        state.w2 = state.w108 & ~state.w74;
        state.w88 = state.w41 | state.w2;
        state.w88 = state.w108 ^ state.w88;
        state.w96 = state.w2 ^ state.w111;
        state.w96 = state.w96 & ~state.w41;
        state.w96 = state.w44 ^ state.w96;
        state.w58 = state.w2 ^ state.w58;
        state.w58 = state.w58 & ~state.w41;
        state.w58 = state.w108 ^ state.w58;
        state.w2 = state.w74 & ~state.w111;
        state.w44 = state.w111 | state.w74;
        state.w43 = state.w44 ^ state.w43;
        state.w44 = state.w108 & ~state.w111;
        state.w30 = state.w108 & state.w110;
        // w0 = w110 XOR w108 is shared by the w86, w44, w30, w101 and w2 expressions that follow.
        state.w0 = state.w110 ^ state.w108;
        state.w86 = state.w0 & ~state.w111;
        state.w86 = state.w30 ^ state.w86;
        state.w42 = state.w86 ^ state.w42;
        state.w86 = state.w0 & ~state.w111;
        state.w86 = state.w74 ^ state.w86;
        state.w44 = state.w0 ^ state.w44;
        state.w44 = state.w41 | state.w44;
        state.w74 = state.w110 & ~state.w108;
        state.w30 = state.w111 | state.w74;
        state.w30 = state.w0 ^ state.w30;
        state.w44 = state.w30 ^ state.w44;
        state.w30 = state.w111 | state.w74;
        state.w30 = state.w110 ^ state.w30;
        state.w10 = state.w41 | state.w30;
        state.w75 = state.w30 ^ state.w75;
        // w74 is now w110 AND NOT w108, so w30 = w74 OR w108 equals w110 OR w108. Its AND NOT w111
        // is recomputed into w101 three times, each followed by a different XOR.
        state.w30 = state.w74 | state.w108;
        state.w101 = state.w30 & ~state.w111;
        state.w33 = state.w101 ^ state.w33;
        state.w28 = state.w101 ^ state.w28;
        state.w101 = state.w30 & ~state.w111;
        state.w101 = state.w108 ^ state.w101;
        state.w10 = state.w101 ^ state.w10;
        state.w101 = state.w30 & ~state.w111;
        state.w101 = state.w0 ^ state.w101;
        state.w101 = state.w41 | state.w101;
        state.w2 = state.w30 ^ state.w2;
        state.w101 = state.w2 ^ state.w101;
        state.w2 = state.w74 & ~state.w111;
        state.w2 = state.w0 ^ state.w2;
        state.w2 = state.w41 | state.w2;
        // w109 still holds w108 XOR its incoming value. It is read only here before the w100 block
        // overwrites it.
        state.w2 = state.w109 ^ state.w2;
        state.w26 = state.w74 ^ state.w26;
        state.w26 = state.w26 ^ state.w41;
        // The right side reads the old w112 before the store, and the next step reads the new one
        // to update w114.
        state.w112 = state.w113 & ~state.w112;
        state.w114 = state.w112 & ~state.w114;
        state.w114 = state.w59 & ~state.w114;
        state.w115 = state.w114 ^ state.w115;
        state.w115 = state.w115 | state.w116;
        state.w115 = state.w117 ^ state.w115;
        // w115 is folded into w118, which drives this block together with w119 to w128, w103 and
        // w120. w112, w124 and w128 are each reassigned several times, and each chain consumes the
        // previous value before the next reassignment.
        state.w118 = state.w115 ^ state.w118;
        state.w115 = state.w118 & ~state.w119;
        state.w115 = state.w115 & ~state.w120;
        state.w117 = state.w118 & state.w121;
        state.w117 = state.w122 ^ state.w117;
        state.w114 = state.w121 ^ state.w118;
        state.w59 = state.w118 & ~state.w123;
        state.w59 = state.w123 ^ state.w59;
        state.w59 = state.w59 | state.w120;
        state.w112 = state.w118 & state.w121;
        state.w112 = state.w124 ^ state.w112;
        state.w124 = state.w118 & ~state.w125;
        state.w124 = state.w123 ^ state.w124;
        state.w113 = state.w124 | state.w120;
        state.w113 = state.w114 ^ state.w113;
        state.w124 = state.w124 | state.w120;
        state.w124 = state.w112 ^ state.w124;
        // The OR with w103 forces bits to 1 where w103 is set, as in the w129 and w147 chains. The
        // w128 chain instead clears those bits.
        state.w124 = state.w103 | state.w124;
        state.w112 = state.w118 & ~state.w122;
        state.w112 = state.w126 ^ state.w112;
        state.w59 = state.w112 ^ state.w59;
        state.w127 = state.w118 & state.w127;
        state.w127 = state.w120 | state.w127;
        state.w112 = state.w118 & ~state.w121;
        state.w112 = state.w125 ^ state.w112;
        state.w127 = state.w112 ^ state.w127;
        state.w124 = state.w127 ^ state.w124;
        state.w128 = state.w118 & ~state.w128;
        state.w128 = state.w119 ^ state.w128;
        state.w115 = state.w128 ^ state.w115;
        state.w128 = state.w118 & ~state.w125;
        state.w128 = state.w128 & ~state.w120;
        state.w128 = state.w117 ^ state.w128;
        state.w128 = state.w128 & ~state.w103;
        state.w128 = state.w113 ^ state.w128;
        state.w125 = state.w118 & state.w125;
        state.w125 = state.w123 ^ state.w125;
        state.w129 = state.w125 ^ state.w129;
        state.w129 = state.w103 | state.w129;
        state.w129 = state.w59 ^ state.w129;
        // Computes (w130 AND NOT w129) XOR w124 and folds it into w116.
        state.w59 = state.w130 & ~state.w129;
        state.w59 = state.w124 ^ state.w59;
        state.w116 = state.w59 ^ state.w116;
        // The w116/w94 products, with w100, w105 and w131, follow. For example, w59 = w94 AND NOT
        // w116, so w119 = w94 AND NOT w59 equals w94 AND w116.
        state.w59 = state.w94 & ~state.w116;
        state.w123 = state.w100 & ~state.w59;
        state.w113 = state.w59 ^ state.w100;
        state.w113 = state.w113 & ~state.w105;
        state.w117 = state.w100 & state.w59;
        state.w117 = state.w117 & ~state.w105;
        state.w117 = state.w59 ^ state.w117;
        state.w119 = state.w94 & ~state.w59;
        state.w127 = state.w100 & ~state.w119;
        state.w127 = state.w119 ^ state.w127;
        state.w119 = state.w100 & ~state.w119;
        state.w119 = state.w105 | state.w119;
        state.w112 = state.w100 & ~state.w59;
        // w126 = w116 XOR w94 is read by several products with w100. The last read is its own
        // reassignment to w100 AND NOT w126.
        state.w126 = state.w116 ^ state.w94;
        state.w114 = state.w100 & state.w126;
        state.w114 = state.w59 ^ state.w114;
        state.w109 = state.w100 & state.w126;
        state.w0 = state.w126 ^ state.w100;
        state.w0 = state.w0 & ~state.w105;
        state.w123 = state.w126 ^ state.w123;
        state.w119 = state.w123 ^ state.w119;
        state.w126 = state.w100 & ~state.w126;
        state.w126 = state.w59 ^ state.w126;
        state.w106 = state.w126 ^ state.w106;
        state.w106 = state.w131 & ~state.w106;
        // w126 is rebuilt as (w116 AND w94 AND w100) XOR w94, which equals w94 AND NOT (w116 AND
        // w100).
        state.w126 = state.w116 & state.w94;
        state.w126 = state.w100 & state.w126;
        state.w126 = state.w94 ^ state.w126;
        state.w126 = state.w105 | state.w126;
        state.w59 = state.w100 & ~state.w116;
        state.w126 = state.w59 ^ state.w126;
        // w52 keeps the bits where w116 is set and w52 is clear, then takes w5 and is folded into
        // w118, after the whole preceding block has read w118.
        state.w52 = state.w116 & ~state.w52;
        state.w52 = state.w5 ^ state.w52;
        state.w118 = state.w52 ^ state.w118;
        state.w54 = state.w54 & ~state.w116;
        state.w54 = state.w55 ^ state.w54;
        // w17 is reassigned here. Steps from the second chain up to this point read the value set
        // by the w15 XOR, and all later steps read this new one.
        state.w17 = state.w54 ^ state.w17;
        state.w54 = state.w116 | state.w94;
        state.w132 = state.w54 ^ state.w132;
        state.w52 = state.w105 & ~state.w132;
        state.w52 = state.w127 ^ state.w52;
        state.w52 = state.w131 & ~state.w52;
        state.w132 = state.w105 | state.w132;
        state.w5 = state.w105 & ~state.w54;
        state.w5 = state.w123 ^ state.w5;
        state.w5 = state.w131 & state.w5;
        state.w123 = state.w100 & state.w116;
        state.w29 = state.w116 & ~state.w29;
        state.w29 = state.w55 ^ state.w29;
        // w133 is folded, then paired with w1: w55 = w1 XOR w133, w59 = w1 AND w133, w30 = w1 AND
        // NOT w133, w23 = w133 AND NOT w1. w7 = w133 OR w30 therefore equals w133 OR w1, the same
        // value w77 takes.
        state.w133 = state.w29 ^ state.w133;
        state.w29 = state.w102 & state.w133;
        state.w55 = state.w1 ^ state.w133;
        state.w59 = state.w1 & state.w133;
        state.w30 = state.w1 & ~state.w133;
        state.w7 = state.w133 | state.w30;
        state.w23 = state.w133 & ~state.w1;
        state.w77 = state.w133 | state.w1;
        state.w92 = state.w100 & ~state.w116;
        state.w92 = state.w116 ^ state.w92;
        state.w16 = state.w92 & ~state.w105;
        state.w56 = state.w116 & state.w56;
        state.w56 = state.w31 ^ state.w56;
        state.w134 = state.w56 ^ state.w134;
        // w135 is folded with w116 and feeds both w107 and w0 before w107 is reused as w116 AND
        // NOT w94.
        state.w135 = state.w116 ^ state.w135;
        state.w107 = state.w135 ^ state.w107;
        state.w0 = state.w135 ^ state.w0;
        state.w0 = state.w131 & state.w0;
        state.w0 = state.w107 ^ state.w0;
        state.w107 = state.w116 & ~state.w94;
        state.w109 = state.w107 ^ state.w109;
        state.w113 = state.w109 ^ state.w113;
        state.w106 = state.w113 ^ state.w106;
        state.w136 = state.w107 ^ state.w136;
        state.w136 = state.w136 & ~state.w105;
        state.w136 = state.w114 ^ state.w136;
        state.w136 = state.w131 & state.w136;
        state.w136 = state.w117 ^ state.w136;
        // The OR with w49 sets those bits to 1. The combined term is folded into w137, which the
        // w18 block later reads as a mask.
        state.w136 = state.w49 | state.w136;
        state.w123 = state.w107 ^ state.w123;
        state.w123 = state.w131 & ~state.w123;
        state.w123 = state.w119 ^ state.w123;
        state.w136 = state.w123 ^ state.w136;
        state.w137 = state.w136 ^ state.w137;
        state.w136 = state.w100 & state.w107;
        state.w136 = state.w107 ^ state.w136;
        state.w136 = state.w136 & ~state.w105;
        state.w136 = state.w54 ^ state.w136;
        state.w52 = state.w136 ^ state.w52;
        state.w52 = state.w52 & ~state.w49;
        state.w52 = state.w106 ^ state.w52;
        state.w52 = state.w52 ^ state.w130;
        state.w112 = state.w107 ^ state.w112;
        state.w16 = state.w112 ^ state.w16;
        state.w5 = state.w16 ^ state.w5;
        state.w107 = state.w94 | state.w107;
        state.w16 = state.w107 ^ state.w100;
        state.w16 = state.w16 & ~state.w105;
        state.w16 = state.w92 ^ state.w16;
        state.w16 = state.w131 & ~state.w16;
        state.w16 = state.w126 ^ state.w16;
        state.w16 = state.w49 | state.w16;
        state.w16 = state.w0 ^ state.w16;
        // w16 is folded into w35, and w35 is then paired with the updated w17. (w17 OR w35) XOR
        // w35 equals w17 AND NOT w35, and w0, w92 and w106 each take w35 AND NOT w17.
        state.w35 = state.w16 ^ state.w35;
        state.w16 = state.w17 | state.w35;
        state.w16 = state.w35 ^ state.w16;
        state.w0 = state.w35 & ~state.w17;
        state.w126 = state.w35 & ~state.w91;
        state.w92 = state.w35 & ~state.w17;
        state.w112 = state.w17 | state.w35;
        state.w106 = state.w35 & ~state.w17;
        state.w107 = state.w100 & state.w107;
        state.w107 = state.w54 ^ state.w107;
        state.w132 = state.w107 ^ state.w132;
        state.w132 = state.w131 & state.w132;
        state.w107 = state.w105 | state.w107;
        state.w107 = state.w127 ^ state.w107;
        state.w132 = state.w107 ^ state.w132;
        state.w132 = state.w132 & ~state.w49;
        state.w132 = state.w5 ^ state.w132;
        // The w132 chain is folded into w12, which the w3 block later reads as a mask.
        state.w12 = state.w132 ^ state.w12;
        // w129 and w130 swap roles relative to the w59 step above, giving (w129 AND NOT w130) XOR
        // w124, which is then folded into w138.
        state.w129 = state.w129 & ~state.w130;
        state.w129 = state.w124 ^ state.w129;
        // w138, together with w79, w6, w83 (still w6 AND w79), w85, w87, w93 and w99, drives the
        // next block. Most of its terms are cleared where w87 is set.
        state.w138 = state.w129 ^ state.w138;
        state.w129 = state.w79 ^ state.w138;
        state.w129 = state.w129 & ~state.w87;
        state.w124 = state.w138 & state.w83;
        state.w124 = state.w124 & ~state.w87;
        state.w132 = state.w138 & state.w85;
        state.w132 = state.w15 ^ state.w132;
        state.w132 = state.w132 & ~state.w87;
        state.w5 = state.w138 & state.w15;
        state.w5 = state.w15 ^ state.w5;
        state.w107 = state.w138 & ~state.w79;
        state.w107 = state.w107 & state.w87;
        state.w127 = state.w138 & ~state.w6;
        state.w82 = state.w127 ^ state.w82;
        state.w82 = state.w93 & state.w82;
        state.w127 = state.w138 & ~state.w6;
        state.w127 = state.w9 ^ state.w127;
        state.w132 = state.w127 ^ state.w132;
        state.w82 = state.w132 ^ state.w82;
        state.w82 = state.w82 | state.w99;
        state.w132 = state.w80 ^ state.w138;
        state.w132 = state.w132 ^ state.w87;
        state.w127 = state.w138 & ~state.w79;
        state.w127 = state.w79 ^ state.w127;
        state.w54 = state.w127 & ~state.w87;
        state.w54 = state.w15 ^ state.w54;
        state.w127 = state.w87 | state.w127;
        state.w127 = state.w138 ^ state.w127;
        state.w127 = state.w93 & state.w127;
        state.w127 = state.w54 ^ state.w127;
        state.w82 = state.w127 ^ state.w82;
        // The combined w82 is folded into w8. w82 and w127 then become w8 AND NOT w84, and w136
        // becomes (w8 AND NOT w84) XOR w8, that is, w8 AND w84.
        state.w8 = state.w82 ^ state.w8;
        state.w82 = state.w8 & ~state.w84;
        state.w127 = state.w8 & ~state.w84;
        // w30 here is still w1 AND NOT w133, and w23 is still w133 AND NOT w1. Both are combined
        // with w8 and w12.
        state.w54 = state.w30 & state.w8;
        state.w54 = state.w12 | state.w54;
        state.w136 = state.w8 & ~state.w84;
        state.w136 = state.w8 ^ state.w136;
        state.w123 = state.w55 & ~state.w8;
        state.w119 = state.w8 & ~state.w23;
        state.w119 = state.w119 & ~state.w12;
        state.w117 = state.w138 & ~state.w79;
        state.w117 = state.w83 ^ state.w117;
        state.w81 = state.w117 ^ state.w81;
        state.w81 = state.w93 & state.w81;
        state.w117 = state.w138 & state.w83;
        state.w117 = state.w15 ^ state.w117;
        state.w114 = state.w138 & state.w6;
        state.w107 = state.w114 ^ state.w107;
        state.w107 = state.w93 & state.w107;
        state.w107 = state.w124 ^ state.w107;
        state.w107 = state.w99 | state.w107;
        state.w114 = state.w87 | state.w114;
        state.w114 = state.w5 ^ state.w114;
        state.w81 = state.w114 ^ state.w81;
        state.w80 = state.w138 & state.w80;
        state.w80 = state.w79 ^ state.w80;
        state.w4 = state.w80 ^ state.w4;
        state.w4 = state.w93 & ~state.w4;
        state.w85 = state.w85 ^ state.w138;
        state.w80 = state.w138 & ~state.w83;
        state.w80 = state.w53 ^ state.w80;
        state.w80 = state.w87 & ~state.w80;
        state.w80 = state.w117 ^ state.w80;
        state.w22 = state.w80 ^ state.w22;
        state.w107 = state.w22 ^ state.w107;
        // w107 is folded into w121. The w121/w133/w102 products follow: w53 = w121 AND NOT w133,
        // so w114 = w121 AND NOT w53 equals w121 AND w133.
        state.w121 = state.w107 ^ state.w121;
        state.w107 = state.w118 & state.w121;
        state.w22 = state.w121 & state.w133;
        state.w80 = state.w102 & state.w22;
        state.w29 = state.w22 ^ state.w29;
        state.w53 = state.w121 & ~state.w133;
        state.w114 = state.w121 & ~state.w53;
        state.w5 = state.w102 & ~state.w114;
        state.w124 = state.w102 & ~state.w53;
        // w113, w109, w135 and w56 each take w102 AND w53 separately. The reassignment of w53
        // reads w53 in its own expression, so it must come after all those copies.
        state.w113 = state.w102 & state.w53;
        state.w109 = state.w102 & state.w53;
        state.w135 = state.w102 & state.w53;
        state.w135 = state.w133 ^ state.w135;
        state.w80 = state.w53 ^ state.w80;
        state.w56 = state.w102 & state.w53;
        state.w53 = state.w102 & ~state.w53;
        state.w53 = state.w133 ^ state.w53;
        state.w31 = state.w102 & ~state.w121;
        state.w31 = state.w121 ^ state.w31;
        state.w98 = state.w133 ^ state.w121;
        state.w124 = state.w98 ^ state.w124;
        state.w89 = state.w102 & ~state.w98;
        state.w89 = state.w22 ^ state.w89;
        state.w22 = state.w102 & state.w98;
        state.w22 = state.w114 ^ state.w22;
        state.w114 = state.w133 | state.w121;
        state.w56 = state.w114 ^ state.w56;
        state.w5 = state.w114 ^ state.w5;
        state.w13 = state.w102 & ~state.w121;
        state.w13 = state.w98 ^ state.w13;
        state.w72 = state.w102 & ~state.w121;
        state.w72 = state.w114 ^ state.w72;
        // w114 = w133 AND NOT w121, so w48 = w114 OR w121 equals w133 OR w121.
        state.w114 = state.w133 & ~state.w121;
        state.w37 = state.w102 & state.w114;
        state.w109 = state.w114 ^ state.w109;
        state.w48 = state.w114 | state.w121;
        state.w64 = state.w102 & state.w48;
        state.w64 = state.w98 ^ state.w64;
        state.w65 = state.w102 & state.w48;
        state.w65 = state.w133 ^ state.w65;
        state.w139 = state.w138 & ~state.w9;
        state.w139 = state.w15 ^ state.w139;
        state.w139 = state.w87 | state.w139;
        state.w139 = state.w117 ^ state.w139;
        state.w4 = state.w139 ^ state.w4;
        state.w4 = state.w4 & ~state.w99;
        state.w4 = state.w81 ^ state.w4;
        // The w4 chain is folded into w140. (w140 AND NOT w104) XOR w104 equals w140 OR w104: with
        // w140=1 and w104=0 it gives 1 XOR 0 = 1, and with w104=1 it gives 0 XOR 1 = 1.
        state.w140 = state.w4 ^ state.w140;
        state.w4 = state.w140 & ~state.w104;
        state.w4 = state.w104 ^ state.w4;
        state.w81 = state.w140 & ~state.w104;
        state.w139 = state.w104 ^ state.w140;
        state.w117 = state.w140 & state.w104;
        // w9 still holds w79 AND NOT w6. w138 AND NOT w9 restarts it before it joins w129.
        state.w9 = state.w138 & ~state.w9;
        state.w9 = state.w83 ^ state.w9;
        state.w129 = state.w9 ^ state.w129;
        state.w9 = state.w93 & ~state.w129;
        state.w9 = state.w132 ^ state.w9;
        state.w129 = state.w93 & state.w129;
        state.w132 = state.w6 ^ state.w138;
        state.w132 = state.w132 & ~state.w87;
        state.w132 = state.w85 ^ state.w132;
        state.w129 = state.w132 ^ state.w129;
        state.w129 = state.w129 & ~state.w99;
        state.w129 = state.w9 ^ state.w129;
        // The finished w129 is folded into w78, and w35, w78 and w17 form the last product block
        // of this stretch. w9 = ((w35 OR w78) AND NOT w35) OR w17 equals (w78 AND NOT w35) OR w17.
        state.w78 = state.w129 ^ state.w78;
        state.w129 = state.w35 | state.w78;
        state.w106 = state.w129 ^ state.w106;
        state.w9 = state.w129 & ~state.w35;
        state.w9 = state.w17 | state.w9;
        state.w132 = state.w78 & state.w35;
        state.w85 = state.w17 | state.w132;
        state.w85 = state.w129 ^ state.w85;
        state.w83 = state.w17 | state.w132;
        // w132 = w78 AND w35, so w35 AND NOT w132 equals w35 AND NOT w78.
        state.w15 = state.w35 & ~state.w132;
        state.w141 = state.w15 ^ state.w17;
        state.w92 = state.w78 ^ state.w92;
        state.w142 = state.w78 ^ state.w35;
        state.w143 = state.w17 | state.w142;
        state.w143 = state.w132 ^ state.w143;
        state.w144 = state.w142 & ~state.w17;
        state.w144 = state.w129 ^ state.w144;
        // w129 is reused as w78 AND NOT w35. Its AND NOT w17 is formed three times, into w145,
        // w146 and w129 itself; the self-update comes last, after the other two copies are taken.
        state.w129 = state.w78 & ~state.w35;
        state.w83 = state.w129 ^ state.w83;
        state.w145 = state.w129 & ~state.w17;
        state.w145 = state.w35 ^ state.w145;
        state.w146 = state.w129 & ~state.w17;
        state.w129 = state.w129 & ~state.w17;
        state.w129 = state.w142 ^ state.w129;
        // w147 is assembled from w125, w103 and w115. w130 then chooses between it and w128 before
        // the result is folded into w148. w130 itself is reassigned only later, from w147 AND NOT
        // w130.
        state.w147 = state.w125 ^ state.w147;
        state.w147 = state.w103 | state.w147;
        state.w147 = state.w115 ^ state.w147;
        state.w115 = state.w130 & ~state.w147;
        state.w115 = state.w128 ^ state.w115;
        state.w148 = state.w115 ^ state.w148;
        // w148 forces bits to 1 in w67, w68, w69, w51 and w71, and clears them in w38, w62 and
        // w50. w46 then either ORs into or masks each combination.
        state.w67 = state.w148 | state.w67;
        state.w67 = state.w34 ^ state.w67;
        state.w67 = state.w46 | state.w67;
        state.w68 = state.w148 | state.w68;
        state.w68 = state.w73 ^ state.w68;
        state.w69 = state.w148 | state.w69;
        state.w69 = state.w39 ^ state.w69;
        state.w69 = state.w69 & ~state.w46;
        state.w38 = state.w38 & ~state.w148;
        state.w38 = state.w66 ^ state.w38;
        state.w51 = state.w148 | state.w51;
        state.w51 = state.w70 ^ state.w51;
        state.w51 = state.w46 | state.w51;
        state.w51 = state.w38 ^ state.w51;
        // w36 is updated here. The earlier masks by w36, on w15, w11, w74 and w58, all used its
        // incoming value.
        state.w36 = state.w51 ^ state.w36;
        state.w51 = state.w36 | state.w17;
        state.w38 = state.w112 & ~state.w36;
        state.w71 = state.w148 | state.w71;
        state.w71 = state.w24 ^ state.w71;
        state.w67 = state.w71 ^ state.w67;
        // w18 is updated here. Earlier steps read its incoming value, and the following products
        // with w20 read the new one.
        state.w18 = state.w67 ^ state.w18;
        state.w67 = state.w104 & ~state.w18;
        state.w67 = state.w137 & ~state.w67;
        // w20 AND NOT w18 is formed separately into w71, w24, w39, w73 and w34, while w70 and w66
        // both take w20 AND w18.
        state.w71 = state.w20 & ~state.w18;
        state.w24 = state.w20 & ~state.w18;
        state.w70 = state.w20 & state.w18;
        state.w66 = state.w20 & state.w18;
        state.w66 = state.w17 & ~state.w66;
        state.w39 = state.w20 & ~state.w18;
        state.w81 = state.w18 & state.w81;
        state.w139 = state.w139 & ~state.w18;
        state.w73 = state.w20 & ~state.w18;
        state.w73 = state.w73 & state.w17;
        state.w34 = state.w20 & ~state.w18;
        state.w62 = state.w62 & ~state.w148;
        state.w62 = state.w32 ^ state.w62;
        state.w62 = state.w46 | state.w62;
        state.w62 = state.w68 ^ state.w62;
        state.w120 = state.w62 ^ state.w120;
        state.w50 = state.w50 & ~state.w148;
        state.w50 = state.w57 ^ state.w50;
        state.w69 = state.w50 ^ state.w69;
        // w69 is folded into w3. w3, together with w1, w8, w12, w23, w55, w7, w77 and w133, drives
        // the next block.
        state.w3 = state.w69 ^ state.w3;
        state.w69 = state.w3 & state.w23;
        state.w69 = state.w69 & ~state.w8;
        state.w50 = state.w23 ^ state.w3;
        state.w50 = state.w8 | state.w50;
        // w59 still holds w1 AND w133, so this step gives w1 AND (w3 XOR w133). For example, w1=1,
        // w3=1 and w133=0 gives 1.
        state.w57 = state.w3 & state.w1;
        state.w57 = state.w59 ^ state.w57;
        state.w59 = state.w57 & ~state.w8;
        // w7 and w77 still hold w133 OR w1 from the w133 products, so w3 AND w7 here is w3 AND
        // (w133 OR w1).
        state.w62 = state.w3 & state.w7;
        state.w62 = state.w8 | state.w62;
        state.w68 = state.w3 & ~state.w77;
        state.w68 = state.w55 ^ state.w68;
        state.w123 = state.w68 ^ state.w123;
        state.w123 = state.w123 & ~state.w12;
        state.w123 = state.w69 ^ state.w123;
        state.w69 = state.w3 & ~state.w1;
        state.w69 = state.w55 ^ state.w69;
        state.w62 = state.w69 ^ state.w62;
        // (w3 AND w1) XOR w1 equals w1 AND NOT w3, which is then widened by w8.
        state.w69 = state.w3 & state.w1;
        state.w69 = state.w1 ^ state.w69;
        state.w69 = state.w8 | state.w69;
        state.w30 = state.w3 & state.w30;
        state.w50 = state.w30 ^ state.w50;
        state.w50 = state.w50 | state.w12;
        state.w30 = state.w3 & state.w1;
        state.w30 = state.w23 ^ state.w30;
        state.w30 = state.w30 & ~state.w8;
        state.w30 = state.w57 ^ state.w30;
        state.w30 = state.w30 & ~state.w12;
        state.w30 = state.w62 ^ state.w30;
        state.w62 = state.w8 | state.w3;
        state.w62 = state.w12 & state.w62;
        state.w57 = state.w3 & ~state.w55;
        state.w57 = state.w1 ^ state.w57;
        state.w32 = state.w8 | state.w57;
        state.w115 = state.w3 & ~state.w1;
        state.w115 = state.w8 | state.w115;
        state.w115 = state.w57 ^ state.w115;
        state.w77 = state.w3 & ~state.w77;
        state.w77 = state.w23 ^ state.w77;
        state.w57 = state.w3 & state.w23;
        state.w57 = state.w133 ^ state.w57;
        state.w57 = state.w8 | state.w57;
        state.w57 = state.w68 ^ state.w57;
        state.w119 = state.w57 ^ state.w119;
        state.w57 = state.w3 & ~state.w133;
        state.w57 = state.w55 ^ state.w57;
        state.w69 = state.w57 ^ state.w69;
        state.w62 = state.w69 ^ state.w62;
        state.w69 = state.w12 | state.w69;
        state.w69 = state.w115 ^ state.w69;
        state.w59 = state.w57 ^ state.w59;
        state.w59 = state.w59 | state.w12;
        state.w59 = state.w77 ^ state.w59;
        state.w77 = state.w3 & ~state.w23;
        state.w77 = state.w1 ^ state.w77;
        state.w77 = state.w77 & ~state.w8;
        state.w50 = state.w77 ^ state.w50;
        // w7 is narrowed to w3 AND (w133 OR w1) and XORed with w23. The result is carried through
        // w32 into w54, which feeds w119 in the w151 step.
        state.w7 = state.w3 & state.w7;
        state.w7 = state.w23 ^ state.w7;
        state.w32 = state.w7 ^ state.w32;
        state.w54 = state.w32 ^ state.w54;
        // w130 is reassigned as (w147 AND NOT w130) XOR w128, reading its own previous value, and
        // folded into w149. w149, together with w150, w111, w61, w63 and w14, drives the final
        // block.
        state.w130 = state.w147 & ~state.w130;
        state.w130 = state.w128 ^ state.w130;
        state.w149 = state.w130 ^ state.w149;
        state.w42 = state.w149 | state.w42;
        state.w42 = state.w96 ^ state.w42;
        state.w42 = state.w42 & state.w14;
        state.w58 = state.w58 & ~state.w149;
        state.w58 = state.w26 ^ state.w58;
        state.w74 = state.w149 | state.w74;
        state.w74 = state.w21 ^ state.w74;
        // w21 = w150 AND NOT w149, so w26 = w150 AND NOT w21 equals w150 AND w149. It is copied
        // into w96 and w130, ORed with w63 and w111 respectively, before w26 itself is reshaped.
        state.w21 = state.w150 & ~state.w149;
        state.w26 = state.w150 & ~state.w21;
        state.w96 = state.w63 | state.w26;
        state.w130 = state.w111 | state.w26;
        state.w26 = state.w111 | state.w26;
        state.w26 = state.w61 & state.w26;
        state.w128 = state.w21 & ~state.w111;
        state.w128 = state.w21 ^ state.w128;
        state.w128 = state.w61 & state.w128;
        state.w44 = state.w44 & ~state.w149;
        state.w44 = state.w10 ^ state.w44;
        state.w42 = state.w44 ^ state.w42;
        // Every earlier mask by w27 used its incoming value. After w42 is folded in, (w27 OR w91)
        // XOR w91 gives w27 AND NOT w91, which is stored into both w44 and w42 after AND with w35.
        state.w27 = state.w42 ^ state.w27;
        state.w42 = state.w27 | state.w91;
        state.w42 = state.w91 ^ state.w42;
        state.w44 = state.w42 & state.w35;
        state.w42 = state.w42 & state.w35;
        state.w10 = state.w35 & ~state.w27;
        state.w10 = state.w90 & ~state.w10;
        state.w147 = state.w27 | state.w91;
        state.w32 = state.w147 & ~state.w35;
        state.w147 = state.w35 | state.w147;
        state.w7 = state.w149 ^ state.w111;
        state.w7 = state.w61 & state.w7;
        state.w23 = state.w149 & ~state.w111;
        state.w23 = state.w150 ^ state.w23;
        state.w23 = state.w61 & ~state.w23;
        state.w23 = state.w150 ^ state.w23;
        state.w23 = state.w63 | state.w23;
        state.w23 = state.w128 ^ state.w23;
        // w76 was folded in the early w40 step and is not written again. Its bits are cleared from
        // w23 here.
        state.w23 = state.w23 & ~state.w76;
        state.w33 = state.w149 | state.w33;
        state.w33 = state.w28 ^ state.w33;
        state.w33 = state.w14 & ~state.w33;
        state.w33 = state.w58 ^ state.w33;
        // w33 is folded into w151, which masks the w3-block results before they are folded into
        // w100, w6 and w46.
        state.w151 = state.w33 ^ state.w151;
        state.w50 = state.w50 & ~state.w151;
        state.w50 = state.w62 ^ state.w50;
        // w100 and w46 are written only in this block, so every earlier read of them, as masks in
        // the w93, w116 and w45 blocks, saw their incoming values.
        state.w100 = state.w50 ^ state.w100;
        state.w119 = state.w119 & ~state.w151;
        state.w119 = state.w54 ^ state.w119;
        // w6 last changed in the first chain. Every read between then and here, including the w79
        // products, saw that value.
        state.w6 = state.w119 ^ state.w6;
        state.w119 = state.w8 & ~state.w151;
        state.w123 = state.w151 | state.w123;
        state.w123 = state.w30 ^ state.w123;
        state.w46 = state.w123 ^ state.w46;
        state.w59 = state.w151 | state.w59;
        state.w59 = state.w69 ^ state.w59;
        state.w59 = state.w59 ^ state.w14;
        state.w136 = state.w136 & ~state.w151;
        state.w43 = state.w149 | state.w43;
        state.w43 = state.w88 ^ state.w43;
        state.w43 = state.w43 & state.w14;
        state.w88 = state.w149 ^ state.w150;
        // w88 = w149 XOR w150 is folded into w152. w69 takes the updated w152 XOR w61, and w152 is
        // then widened by w61.
        state.w152 = state.w88 ^ state.w152;
        state.w69 = state.w152 ^ state.w61;
        state.w152 = state.w61 | state.w152;
        // w123 = w149 AND NOT w150 forms the remaining terms with w111 and w61 and is folded into
        // w153.
        state.w123 = state.w149 & ~state.w150;
        state.w30 = state.w123 ^ state.w111;
        state.w30 = state.w30 ^ state.w61;
        state.w153 = state.w123 ^ state.w153;
        state.w26 = state.w153 ^ state.w26;
        state.w26 = state.w26 & ~state.w63;
        // w123 AND NOT w111 and w149 AND NOT w111 are each formed twice, into w54 and w50 and into
        // w62 twice. Each copy is followed by a different XOR or mask.
        state.w54 = state.w123 & ~state.w111;
        state.w50 = state.w123 & ~state.w111;
        state.w50 = state.w21 ^ state.w50;
        state.w130 = state.w123 ^ state.w130;
        state.w62 = state.w61 & ~state.w130;
        state.w62 = state.w50 ^ state.w62;
        state.w26 = state.w62 ^ state.w26;
        state.w130 = state.w61 & state.w130;
        state.w62 = state.w149 & ~state.w111;
        state.w62 = state.w21 ^ state.w62;
        state.w7 = state.w62 ^ state.w7;
        state.w7 = state.w7 & ~state.w63;
        state.w62 = state.w149 & ~state.w111;
        state.w62 = state.w61 & ~state.w62;
        // Last step: w33 = ((w111 OR w149) XOR w21) OR w61. It overwrites the w33 that was folded
        // into w151, so that fold must come first.
        state.w50 = state.w111 | state.w149;
        state.w50 = state.w21 ^ state.w50;
        state.w33 = state.w50 | state.w61;
    }
}
