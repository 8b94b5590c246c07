/*
 * Evaluates one fixed straight-line boolean circuit over the integral word fields of a
 * CipherState, using only AND, OR, XOR and AND-NOT, so each bit position is computed independently
 * of every other bit position. The transform keeps the state reference it was built with, and
 * processBlock rewrites many of that object's fields in place and returns nothing. Every step
 * reads fields that earlier steps may already have overwritten, so statement order is part of the
 * computation: several fields, such as w34, w25, w7 and w37, are read with their incoming value
 * early on and with a rewritten value later. Many fields are updated by XORing a freshly computed
 * word into their previous contents, so the result depends on the values the state held before the
 * call.
 */
package unnamed;

/**
 * Holds no working data of its own; every intermediate and result lives in the shared CipherState,
 * so two instances built over one state object operate on exactly the same words.
 */
final class BitslicePermutation2 implements BlockTransform {

	/**
	 * Java stores only the reference here, so the fields that processBlock rewrites are the
	 * caller's own object, and any other holder of that object sees the new values once the call
	 * returns.
	 */
	final CipherState state;

	/**
	 * Stores the given reference without checking it; a null state causes a NullPointerException
	 * only when processBlock first dereferences it.
	 */
	BitslicePermutation2(CipherState state) { this.state = state; }

	// Fixed bitsliced boolean circuit that updates the shared state words in place; the byte arrays are not used.
	@Override public void processBlock(byte[] input, byte[] output) {

		// w118 is scratch at this point: it holds w29 AND NOT w45 just long enough to be XORed
		// into the incoming w149, then is overwritten two lines later, so its incoming value never
		// matters.
		state.w118 = state.w29 & ~ state.w45;
		state.w149 = state.w118 ^ state.w149;

		// This w118, which is (w53 OR w45) XOR w103, is not written again until it is masked with
		// w37 much later, so any new write to w118 in between would change that later result.
		state.w118 = state.w53 | state.w45;
		state.w118 = state.w103 ^ state.w118;

		// w88 (w45 XOR w29) stays unchanged until it is ORed with the updated w37 further down,
		// and w141 becomes the three-way XOR of w45, w29 and w53.
		state.w88 = state.w45 ^ state.w29;
		state.w141 = state.w88 ^ state.w53;

		state.w77 = state.w88 & ~ state.w53;
		state.w139 = state.w45 & state.w29;

		// The pair reduces to w139 AND w53, because w139 XOR (w139 AND NOT w53) clears the bits
		// that w53 lacks; with w139=1100 and w53=1010 the first step gives 0100 and the XOR gives
		// 1000.
		state.w140 = state.w139 & ~ state.w53;
		state.w140 = state.w139 ^ state.w140;

		state.w159 = state.w53 | state.w139;
		state.w159 = state.w103 ^ state.w159;

		// w112 repeats the OR that was just used for w159, because w159 has already been XORed
		// with w103 and no longer holds the plain OR.
		state.w112 = state.w53 | state.w139;
		state.w104 = state.w29 & ~ state.w139;
		state.w67 = state.w53 | state.w104;
		state.w67 = state.w103 ^ state.w67;

		// w164 and w129 each recompute w139 AND NOT w53 on their own rather than sharing a
		// temporary, and then XOR it with w45 and w29 respectively.
		state.w164 = state.w139 & ~ state.w53;
		state.w164 = state.w45 ^ state.w164;

		state.w129 = state.w139 & ~ state.w53;
		state.w129 = state.w29 ^ state.w129;

		// w82 and w72 are combined with their incoming values before they are reused as scratch;
		// w34 is also still the incoming word here, since it is replaced only later, when w96 is
		// XORed into it.
		state.w82 = state.w82 & ~ state.w34;
		state.w82 = state.w99 ^ state.w82;
		state.w72 = state.w34 | state.w72;
		state.w72 = state.w100 ^ state.w72;
		state.w72 = state.w50 & ~ state.w72;
		state.w72 = state.w82 ^ state.w72;

		// From here on, every read of w7 sees this updated word until w7 is XORed with w150 near
		// the end of the method.
		state.w7 = state.w72 ^ state.w7;

		state.w72 = state.w26 & state.w34;
		state.w72 = state.w2 ^ state.w72;
		state.w133 = state.w72 ^ state.w133;

		// This chain folds three incoming words into w25: after the three XORs, w25 equals the new
		// w133 XOR old w73 XOR old w85 XOR old w25, where the new w133 is w2 XOR (w26 AND w34) XOR
		// the old w133.
		state.w73 = state.w133 ^ state.w73;
		state.w85 = state.w73 ^ state.w85;
		state.w25 = state.w85 ^ state.w25;

		// These reads use the updated w25; w85 and w73 then keep their values until the block
		// driven by w1 XORs them with w48 and w86.
		state.w85 = state.w17 & ~ state.w25;
		state.w73 = state.w25 | state.w17;
		// The OR followed by XOR with w17 leaves w25 AND NOT w17: with w25=1100 and w17=1010 the
		// OR is 1110 and XOR 1010 gives 0100.
		state.w133 = state.w25 | state.w17;
		state.w133 = state.w17 ^ state.w133;
		state.w133 = state.w33 & ~ state.w133;
		state.w133 = state.w133 & ~ state.w9;
		// w106 is ORed with the current w25 and left alone until the w155 result is XORed into it
		// further down.
		state.w106 = state.w25 | state.w106;
		state.w117 = state.w117 & ~ state.w34;
		state.w117 = state.w155 ^ state.w117;
		state.w132 = state.w117 ^ state.w132;
		state.w57 = state.w132 ^ state.w57;
		// w57 was updated just above, so w132 and everything built from it (w147, w117, w102)
		// depend on that new w57, not the incoming one.
		state.w132 = state.w57 & state.w41;
		state.w147 = state.w132 ^ state.w147;
		state.w147 = state.w147 | state.w3;
		state.w147 = state.w57 ^ state.w147;
		state.w117 = state.w33 & state.w132;
		state.w117 = state.w132 ^ state.w117;
		state.w102 = state.w117 ^ state.w102;

		state.w102 = state.w25 | state.w102;
		state.w117 = state.w41 & ~ state.w132;
		state.w155 = state.w33 & ~ state.w117;
		state.w72 = state.w33 & ~ state.w117;
		state.w72 = state.w3 & ~ state.w72;
		state.w82 = state.w117 ^ state.w33;
		state.w100 = state.w41 & ~ state.w57;
		state.w100 = state.w33 & state.w100;
		state.w99 = state.w3 & ~ state.w100;

		// Before the final OR with w49, w74 equals (w3 OR w25) AND NOT w119, since XORing w119
		// back out of (w119 OR w3 OR w25) clears exactly w119's bits; for w119=1100, w3=1010 and
		// w25=0001 this gives 1111 XOR 1100 = 0011.
		state.w119 = state.w57 ^ state.w119;
		state.w74 = state.w119 | state.w3;
		state.w74 = state.w25 | state.w74;
		state.w74 = state.w119 ^ state.w74;
		state.w74 = state.w49 | state.w74;
		state.w119 = state.w33 & state.w57;
		state.w56 = state.w119 & ~ state.w3;

		state.w124 = state.w57 & ~ state.w41;
		state.w154 = state.w124 ^ state.w154;
		state.w124 = state.w3 & state.w154;
		state.w124 = state.w25 | state.w124;
		state.w138 = state.w57 | state.w41;
		state.w66 = state.w138 ^ state.w66;

		// w72 and w66 are scratch here: w72 switches from the masked-w3 value to w66 XOR that
		// value, and w66 is then reused for w57 XOR w41, so the two lines must stay in this order.
		state.w72 = state.w66 ^ state.w72;
		state.w102 = state.w72 ^ state.w102;
		state.w99 = state.w138 ^ state.w99;
		state.w99 = state.w99 & ~ state.w25;
		state.w72 = state.w3 & ~ state.w57;
		state.w66 = state.w57 ^ state.w41;
		state.w81 = state.w33 & state.w66;
		state.w81 = state.w117 ^ state.w81;
		state.w81 = state.w3 & ~ state.w81;
		state.w81 = state.w119 ^ state.w81;
		state.w81 = state.w81 & ~ state.w25;
		state.w81 = state.w56 ^ state.w81;
		state.w81 = state.w49 | state.w81;
		state.w81 = state.w102 ^ state.w81;

		state.w105 = state.w81 ^ state.w105;
		state.w143 = state.w66 ^ state.w143;
		state.w143 = state.w143 ^ state.w3;
		state.w155 = state.w66 ^ state.w155;
		state.w155 = state.w155 & ~ state.w3;
		state.w155 = state.w82 ^ state.w155;
		state.w106 = state.w155 ^ state.w106;

		// w155 is recomputed from scratch three times in this stretch, and each version is
		// consumed (into w106, then w99, then w124) before the next assignment overwrites it.
		state.w155 = state.w3 & state.w66;
		state.w155 = state.w82 ^ state.w155;
		state.w99 = state.w155 ^ state.w99;
		state.w155 = state.w33 & state.w66;
		state.w155 = state.w132 ^ state.w155;

		state.w155 = state.w155 | state.w3;
		state.w155 = state.w154 ^ state.w155;
		state.w124 = state.w155 ^ state.w124;
		state.w124 = state.w124 & ~ state.w49;
		state.w124 = state.w106 ^ state.w124;
		// w0 receives its only update here; every later read of w0, such as the masks against w62
		// and w54 and the ORs in the w24 block, uses this new value.
		state.w0 = state.w124 ^ state.w0;

		state.w124 = state.w33 & ~ state.w66;
		state.w124 = state.w138 ^ state.w124;
		state.w124 = state.w124 | state.w3;
		state.w124 = state.w100 ^ state.w124;
		state.w124 = state.w124 & ~ state.w25;
		state.w124 = state.w143 ^ state.w124;
		state.w74 = state.w124 ^ state.w74;
		state.w14 = state.w74 ^ state.w14;
		state.w144 = state.w66 ^ state.w144;
		state.w72 = state.w144 ^ state.w72;
		state.w72 = state.w25 | state.w72;
		state.w72 = state.w147 ^ state.w72;
		state.w72 = state.w72 | state.w49;
		state.w72 = state.w99 ^ state.w72;
		state.w36 = state.w72 ^ state.w36;
		// w72 = w6 OR w36 is held until the later w44 block XORs w59 into it, with no write to w72
		// in between.
		state.w72 = state.w6 | state.w36;
		state.w59 = state.w130 | state.w59;
		state.w59 = state.w18 ^ state.w59;
		state.w48 = state.w59 ^ state.w48;
		// w48 was updated on the previous line, and each of w70, w150, w131 and w93 is combined
		// with that new w48 and with its own incoming value.
		state.w70 = state.w70 & state.w48;
		state.w70 = state.w123 ^ state.w70;
		state.w150 = state.w48 & ~ state.w150;
		state.w150 = state.w122 ^ state.w150;
		state.w150 = state.w150 & ~ state.w86;
		state.w131 = state.w48 & ~ state.w131;
		state.w131 = state.w153 ^ state.w131;
		state.w93 = state.w48 & ~ state.w93;
		state.w93 = state.w114 ^ state.w93;
		state.w93 = state.w86 | state.w93;
		state.w93 = state.w70 ^ state.w93;
		state.w37 = state.w93 ^ state.w37;
		// w103 is still the incoming word here; it is overwritten only later with w149 XOR (w37 OR
		// w103), so moving that update above this line would change w93.
		state.w93 = state.w37 | state.w103;
		state.w93 = state.w157 ^ state.w93;
		state.w93 = state.w7 & ~ state.w93;
		state.w141 = state.w141 ^ state.w37;
		state.w157 = state.w37 & ~ state.w146;
		state.w157 = state.w140 ^ state.w157;
		state.w70 = state.w157 & state.w7;
		state.w70 = state.w157 ^ state.w70;
		state.w70 = state.w61 & ~ state.w70;
		state.w112 = state.w37 | state.w112;
		state.w112 = state.w77 ^ state.w112;
		state.w112 = state.w7 & state.w112;
		state.w159 = state.w159 & ~ state.w37;
		state.w159 = state.w89 ^ state.w159;
		state.w159 = state.w7 & ~ state.w159;
		state.w118 = state.w37 & ~ state.w118;
		state.w118 = state.w146 ^ state.w118;
		state.w159 = state.w118 ^ state.w159;
		state.w158 = state.w158 & ~ state.w37;
		state.w158 = state.w53 ^ state.w158;
		state.w93 = state.w158 ^ state.w93;
		state.w93 = state.w61 & state.w93;
		state.w140 = state.w140 & ~ state.w37;
		state.w140 = state.w139 ^ state.w140;
		state.w140 = state.w7 & ~ state.w140;
		state.w140 = state.w141 ^ state.w140;
		state.w93 = state.w140 ^ state.w93;
		state.w2 = state.w93 ^ state.w2;
		// w93, w140 and w158 all start as w135 OR w2, and each is then modified independently
		// further on.
		state.w93 = state.w135 | state.w2;
		state.w140 = state.w135 | state.w2;
		state.w141 = state.w135 & ~ state.w2;
		state.w158 = state.w135 | state.w2;
		// The pair leaves w2 AND NOT w135: with w2=0110 and w135=0011 the OR is 0111 and XOR 0011
		// gives 0100.
		state.w118 = state.w2 | state.w135;
		state.w118 = state.w135 ^ state.w118;
		state.w103 = state.w37 | state.w103;
		state.w103 = state.w149 ^ state.w103;
		state.w67 = state.w37 | state.w67;
		state.w67 = state.w146 ^ state.w67;
		state.w112 = state.w67 ^ state.w112;
		state.w67 = state.w21 & ~ state.w37;
		state.w146 = state.w146 & ~ state.w37;
		state.w146 = state.w164 ^ state.w146;
		// After these steps w164 is w37 AND NOT w5, and w149 becomes that value XOR (w21 AND (w37
		// OR w5)) before it is masked by w29.
		state.w164 = state.w37 | state.w5;
		state.w149 = state.w21 & state.w164;
		state.w89 = state.w21 & state.w164;
		state.w164 = state.w164 & ~ state.w5;
		state.w149 = state.w164 ^ state.w149;
		state.w149 = state.w29 & ~ state.w149;

		state.w164 = state.w21 & ~ state.w37;
		state.w157 = state.w21 & state.w37;

		state.w114 = state.w5 & ~ state.w37;
		state.w89 = state.w114 ^ state.w89;
		state.w101 = state.w89 ^ state.w101;
		state.w101 = state.w84 & state.w101;
		state.w114 = state.w21 & state.w114;
		state.w114 = state.w5 ^ state.w114;
		state.w89 = state.w37 & state.w5;
		state.w157 = state.w89 ^ state.w157;
		state.w157 = state.w29 & ~ state.w157;
		state.w157 = state.w114 ^ state.w157;
		state.w153 = state.w21 & state.w89;
		state.w153 = state.w29 & ~ state.w153;
		state.w153 = state.w120 ^ state.w153;
		state.w101 = state.w153 ^ state.w101;
		// w153 must read w101 before w101 is masked with w121; if the two lines were swapped, w153
		// would collapse to w121, since (w121 AND w101) OR w121 equals w121. With w101=1100 and
		// w121=1010 the given order yields w153=1110 and w101=1000.
		state.w153 = state.w101 | state.w121;
		state.w101 = state.w121 & state.w101;
		state.w120 = state.w21 & ~ state.w89;
		state.w120 = state.w29 & ~ state.w120;
		state.w122 = state.w21 & ~ state.w89;
		state.w122 = state.w37 ^ state.w122;
		state.w96 = state.w122 ^ state.w96;
		state.w96 = state.w84 & ~ state.w96;
		state.w164 = state.w89 ^ state.w164;
		state.w122 = state.w29 & state.w164;
		state.w122 = state.w114 ^ state.w122;
		state.w122 = state.w84 & ~ state.w122;
		state.w164 = state.w29 & state.w164;
		state.w89 = state.w5 & ~ state.w89;
		state.w67 = state.w89 ^ state.w67;
		state.w164 = state.w67 ^ state.w164;
		state.w164 = state.w84 & ~ state.w164;
		state.w164 = state.w157 ^ state.w164;
		state.w89 = state.w21 & ~ state.w89;
		state.w89 = state.w37 ^ state.w89;
		state.w149 = state.w89 ^ state.w149;
		state.w96 = state.w149 ^ state.w96;
		state.w149 = state.w96 | state.w121;
		state.w149 = state.w164 ^ state.w149;
		state.w149 = state.w149 ^ state.w48;
		state.w158 = state.w149 & ~ state.w158;
		state.w96 = state.w121 & state.w96;
		state.w96 = state.w164 ^ state.w96;
		// w34 is replaced here, and every later use (masking w118, XOR with w58, the w26 block)
		// reads this new word.
		state.w34 = state.w96 ^ state.w34;
		state.w96 = state.w118 & ~ state.w34;

		state.w120 = state.w89 ^ state.w120;
		state.w122 = state.w120 ^ state.w122;
		state.w101 = state.w122 ^ state.w101;
		state.w52 = state.w101 ^ state.w52;
		state.w153 = state.w122 ^ state.w153;
		state.w62 = state.w153 ^ state.w62;
		// The pair gives w62 OR w0, because XORing w0 into the disjoint bits w62 AND NOT w0 merges
		// them; for w62=1100 and w0=1010 this is 0100 XOR 1010 = 1110. w122 then holds w62 AND w0.
		state.w153 = state.w62 & ~ state.w0;
		state.w153 = state.w0 ^ state.w153;
		state.w122 = state.w62 & state.w0;
		// w88 still holds w45 XOR w29 from the start of the method, since nothing has written it
		// since.
		state.w88 = state.w37 | state.w88;
		state.w88 = state.w129 ^ state.w88;
		state.w88 = state.w7 & ~ state.w88;
		state.w88 = state.w146 ^ state.w88;
		state.w70 = state.w88 ^ state.w70;
		state.w22 = state.w70 ^ state.w22;

		state.w98 = state.w37 | state.w98;
		state.w98 = state.w77 ^ state.w98;
		state.w98 = state.w7 & ~ state.w98;
		state.w98 = state.w104 ^ state.w98;
		state.w98 = state.w61 & ~ state.w98;
		state.w98 = state.w112 ^ state.w98;
		state.w4 = state.w98 ^ state.w4;

		// For w4=1100 and w20=1010 these give w98=1000, w112=0010 (w20 AND NOT w4), w104=0100,
		// w70=0010, w146=0110, w129=1110 and w101=0100, so w101 ends up equal to w104 and w112
		// equal to w70.
		state.w98 = state.w4 & state.w20;
		state.w112 = state.w20 & ~ state.w98;
		state.w104 = state.w4 & ~ state.w20;
		state.w77 = state.w104 & ~ state.w36;
		state.w70 = state.w20 & ~ state.w4;
		state.w88 = state.w36 & state.w70;
		state.w146 = state.w4 ^ state.w20;
		state.w129 = state.w20 | state.w4;
		state.w101 = state.w129 & ~ state.w20;


		// w139 still holds w45 AND w29 from the start, which is ORed with the updated w37 before
		// the mix with w113, w7, w103, w61 and w159.
		state.w139 = state.w37 | state.w139;
		state.w139 = state.w113 ^ state.w139;
		state.w139 = state.w139 & state.w7;
		state.w139 = state.w103 ^ state.w139;
		state.w139 = state.w139 & state.w61;
		state.w139 = state.w159 ^ state.w139;
		state.w16 = state.w139 ^ state.w16;

		state.w107 = state.w48 & ~ state.w107;
		state.w107 = state.w13 ^ state.w107;
		state.w107 = state.w86 | state.w107;
		state.w111 = state.w48 & state.w111;
		state.w111 = state.w110 ^ state.w111;
		state.w150 = state.w111 ^ state.w150;
		state.w15 = state.w150 ^ state.w15;
		state.w150 = state.w15 ^ state.w39;
		state.w111 = state.w150 & state.w31;
		state.w111 = state.w151 ^ state.w111;
		state.w71 = state.w111 ^ state.w71;
		// The XOR of w111 with w111 AND NOT w39 leaves w111 AND w39, so w110 ends as w15 AND NOT
		// w61 AND w39 AND w31.
		state.w111 = state.w15 & ~ state.w61;
		state.w151 = state.w61 | state.w111;
		state.w151 = state.w151 & ~ state.w39;
		state.w110 = state.w111 & ~ state.w39;
		state.w110 = state.w111 ^ state.w110;
		state.w110 = state.w110 & state.w31;

		state.w13 = state.w111 ^ state.w39;
		state.w13 = state.w31 & state.w13;
		state.w111 = state.w39 | state.w111;

		state.w139 = state.w15 ^ state.w61;
		state.w136 = state.w139 ^ state.w136;

		state.w159 = state.w15 & ~ state.w39;
		state.w68 = state.w159 ^ state.w68;
		state.w68 = state.w68 & ~ state.w23;

		state.w159 = state.w15 & ~ state.w39;
		state.w159 = state.w139 ^ state.w159;
		state.w159 = state.w159 & state.w31;
		state.w159 = state.w151 ^ state.w159;
		state.w159 = state.w23 | state.w159;

		state.w151 = state.w15 | state.w61;
		state.w103 = state.w31 & ~ state.w151;
		state.w103 = state.w150 ^ state.w103;
		state.w79 = state.w103 ^ state.w79;
		state.w151 = state.w39 | state.w151;
		state.w151 = state.w15 ^ state.w151;

		// w150 is first w61 AND NOT (w61 AND NOT w15), which is w61 AND w15, and then becomes w103
		// XOR (w39 OR that).
		state.w103 = state.w61 & ~ state.w15;
		state.w150 = state.w61 & ~ state.w103;
		state.w150 = state.w39 | state.w150;
		state.w150 = state.w103 ^ state.w150;
		state.w150 = state.w31 & state.w150;
		state.w150 = state.w139 ^ state.w150;
		state.w160 = state.w150 ^ state.w160;
		state.w76 = state.w103 ^ state.w76;
		state.w76 = state.w76 & ~ state.w23;
		state.w76 = state.w110 ^ state.w76;
		state.w76 = state.w7 & ~ state.w76;
		state.w76 = state.w79 ^ state.w76;
		state.w32 = state.w76 ^ state.w32;

		// For w32=1100 and w16=1010: w76=0100, w79=1000 (equal to w150, w32 AND w16), w120=0010,
		// w89=1110 (equal to w113, the OR) and w164=0110.
		state.w76 = state.w32 & ~ state.w16;
		state.w79 = state.w32 & ~ state.w76;
		state.w110 = state.w0 | state.w32;

		state.w150 = state.w32 & state.w16;
		state.w139 = state.w150 & state.w0;
		state.w113 = state.w16 | state.w32;
		state.w120 = state.w16 & ~ state.w32;
		state.w89 = state.w120 | state.w32;
		state.w164 = state.w16 ^ state.w32;
		state.w157 = state.w0 | state.w164;

		state.w103 = state.w39 | state.w103;
		state.w13 = state.w103 ^ state.w13;
		state.w142 = state.w13 ^ state.w142;
		state.w142 = state.w7 & state.w142;
		state.w142 = state.w160 ^ state.w142;
		state.w50 = state.w142 ^ state.w50;

		state.w142 = state.w15 & state.w61;
		state.w111 = state.w142 ^ state.w111;
		state.w111 = state.w31 | state.w111;
		state.w111 = state.w128 ^ state.w111;
		state.w94 = state.w111 ^ state.w94;
		state.w94 = state.w94 & state.w7;
		state.w94 = state.w71 ^ state.w94;
		state.w28 = state.w94 ^ state.w28;

		// w94 becomes w36 AND NOT (w28 OR w6); w160 and w128 both hold (w6 AND NOT w28) AND NOT
		// w36, and w13 the same value without the w36 mask.
		state.w94 = state.w28 | state.w6;
		state.w94 = state.w36 & ~ state.w94;

		state.w71 = state.w28 | state.w36;
		state.w111 = state.w28 | state.w6;

		state.w128 = state.w6 & ~ state.w28;
		state.w160 = state.w128 & ~ state.w36;
		state.w128 = state.w128 & ~ state.w36;
		state.w13 = state.w6 & ~ state.w28;

		state.w142 = state.w142 & ~ state.w39;
		state.w103 = state.w142 & state.w31;

		state.w103 = state.w136 ^ state.w103;
		state.w68 = state.w103 ^ state.w68;
		state.w68 = state.w7 & ~ state.w68;

		state.w142 = state.w31 & ~ state.w142;
		state.w142 = state.w151 ^ state.w142;
		state.w159 = state.w142 ^ state.w159;
		state.w68 = state.w159 ^ state.w68;
		state.w54 = state.w68 ^ state.w54;
		state.w68 = state.w54 & ~ state.w0;



		// w48 still holds the value set in the w59 block; it is replaced only when the w78/w69
		// step runs.
		state.w115 = state.w48 & ~ state.w115;
		state.w115 = state.w95 ^ state.w115;
		state.w107 = state.w115 ^ state.w107;
		state.w19 = state.w107 ^ state.w19;

		// w3 is still its incoming word throughout this w19 block; it is updated only later, when
		// w71 is XORed into it.
		state.w107 = state.w3 & ~ state.w19;
		state.w107 = state.w134 ^ state.w107;
		state.w107 = state.w107 & ~ state.w11;
		state.w162 = state.w19 | state.w162;
		state.w162 = state.w91 ^ state.w162;
		state.w162 = state.w162 ^ state.w11;

		state.w115 = state.w92 & ~ state.w19;
		state.w115 = state.w116 ^ state.w115;
		state.w95 = state.w19 | state.w91;
		state.w95 = state.w3 ^ state.w95;
		state.w108 = state.w95 ^ state.w108;

		state.w95 = state.w35 & ~ state.w19;
		state.w95 = state.w92 ^ state.w95;
		state.w95 = state.w95 & state.w11;
		state.w159 = state.w19 | state.w35;
		state.w159 = state.w91 ^ state.w159;
		state.w159 = state.w11 | state.w159;

		state.w142 = state.w19 | state.w35;
		state.w151 = state.w116 ^ state.w19;
		state.w151 = state.w11 & ~ state.w151;
		state.w151 = state.w142 ^ state.w151;
		state.w151 = state.w57 | state.w151;

		state.w142 = state.w3 & ~ state.w19;
		state.w142 = state.w11 | state.w142;

		// The pair yields w134 AND w19: for w134=1100 and w19=1010 the first step gives 0100 and
		// the XOR gives 1000.
		state.w103 = state.w134 & ~ state.w19;
		state.w103 = state.w134 ^ state.w103;
		state.w126 = state.w103 ^ state.w126;
		state.w126 = state.w57 | state.w126;

		state.w107 = state.w103 ^ state.w107;
		state.w107 = state.w57 | state.w107;

		state.w95 = state.w103 ^ state.w95;
		state.w95 = state.w95 & ~ state.w57;
		state.w95 = state.w19 ^ state.w95;
		state.w95 = state.w27 & ~ state.w95;

		state.w161 = state.w103 ^ state.w161;
		state.w103 = state.w11 | state.w19;
		state.w151 = state.w103 ^ state.w151;
		state.w151 = state.w27 & ~ state.w151;

		state.w103 = state.w116 & ~ state.w19;
		state.w103 = state.w35 ^ state.w103;
		state.w103 = state.w103 & state.w11;
		state.w103 = state.w35 ^ state.w103;
		state.w103 = state.w57 | state.w103;

		state.w136 = state.w19 | state.w91;
		// w134 is masked here only after its earlier reads, so it must stay below the lines that
		// use the incoming w134.
		state.w134 = state.w134 & ~ state.w19;
		state.w134 = state.w92 ^ state.w134;
		state.w75 = state.w134 ^ state.w75;
		state.w75 = state.w75 & ~ state.w57;
		state.w75 = state.w162 ^ state.w75;

		// w125 is still the incoming word here; the w24 block overwrites it with w2 XOR w24.
		state.w162 = state.w125 & ~ state.w19;
		state.w162 = state.w3 ^ state.w162;
		state.w162 = state.w162 & state.w11;
		state.w162 = state.w136 ^ state.w162;
		state.w126 = state.w162 ^ state.w126;

		state.w116 = state.w116 & ~ state.w19;
		state.w116 = state.w91 ^ state.w116;
		state.w91 = state.w11 & ~ state.w116;
		state.w91 = state.w115 ^ state.w91;
		state.w103 = state.w91 ^ state.w103;
		state.w151 = state.w103 ^ state.w151;
		state.w42 = state.w151 ^ state.w42;
		state.w142 = state.w116 ^ state.w142;
		state.w107 = state.w142 ^ state.w107;
		state.w95 = state.w107 ^ state.w95;
		state.w38 = state.w95 ^ state.w38;

		// w163 keeps this value until it is XORed into w87 in the w44 step.
		state.w163 = state.w19 | state.w163;
		state.w163 = state.w125 ^ state.w163;
		state.w159 = state.w163 ^ state.w159;
		state.w159 = state.w159 & ~ state.w57;
		state.w159 = state.w161 ^ state.w159;
		state.w159 = state.w27 & ~ state.w159;
		state.w159 = state.w126 ^ state.w159;
		state.w24 = state.w159 ^ state.w24;

		// w93 becomes (w2 OR w24) XOR (w135 OR w2), built from the w135 OR w2 value stored
		// earlier, and w159 grows to w149 OR w135 OR w2 OR w24.
		state.w159 = state.w2 | state.w24;
		state.w93 = state.w159 ^ state.w93;
		state.w158 = state.w93 ^ state.w158;
		state.w158 = state.w32 & ~ state.w158;
		state.w159 = state.w135 | state.w159;
		state.w159 = state.w149 | state.w159;
		state.w89 = state.w24 & state.w89;
		state.w89 = state.w32 ^ state.w89;
		state.w126 = state.w135 | state.w24;
		state.w161 = state.w24 & state.w120;
		state.w125 = state.w2 ^ state.w24;
		state.w95 = state.w149 | state.w125;
		state.w107 = state.w125 & ~ state.w135;
		state.w107 = state.w2 ^ state.w107;
		state.w142 = state.w125 ^ state.w135;

		state.w116 = state.w125 & ~ state.w135;
		state.w151 = state.w24 & state.w32;
		state.w151 = state.w0 | state.w151;
		state.w151 = state.w89 ^ state.w151;
		state.w89 = state.w2 & ~ state.w24;
		state.w103 = state.w89 & ~ state.w135;
		state.w103 = state.w103 & ~ state.w149;
		state.w159 = state.w89 ^ state.w159;
		state.w159 = state.w32 & ~ state.w159;

		state.w91 = state.w89 | state.w24;
		state.w115 = state.w91 ^ state.w135;
		state.w103 = state.w115 ^ state.w103;
		state.w89 = state.w89 & ~ state.w149;
		state.w89 = state.w93 ^ state.w89;
		state.w89 = state.w32 & state.w89;
		state.w89 = state.w103 ^ state.w89;
		state.w103 = state.w24 & state.w2;

		state.w93 = state.w103 & ~ state.w149;
		state.w93 = state.w107 ^ state.w93;
		state.w93 = state.w32 & ~ state.w93;

		state.w115 = state.w103 & ~ state.w135;
		state.w115 = state.w103 ^ state.w115;
		state.w95 = state.w115 ^ state.w95;
		state.w95 = state.w32 & ~ state.w95;

		state.w115 = state.w115 & ~ state.w149;
		state.w115 = state.w126 ^ state.w115;
		state.w93 = state.w115 ^ state.w93;

		state.w103 = state.w149 | state.w103;
		state.w103 = state.w142 ^ state.w103;
		state.w159 = state.w103 ^ state.w159;

		// w164 still holds w16 XOR w32, so w103 becomes w16 XOR w32 XOR w24.
		state.w103 = state.w164 ^ state.w24;
		state.w142 = state.w24 & ~ state.w120;
		state.w142 = state.w150 ^ state.w142;
		state.w115 = state.w24 & state.w150;
		state.w157 = state.w115 ^ state.w157;

		state.w115 = state.w24 & ~ state.w135;
		state.w140 = state.w24 ^ state.w140;
		state.w126 = state.w149 & ~ state.w140;
		state.w126 = state.w107 ^ state.w126;
		state.w95 = state.w126 ^ state.w95;

		state.w126 = state.w24 & ~ state.w164;
		state.w126 = state.w164 ^ state.w126;

		state.w113 = state.w24 & ~ state.w113;
		state.w113 = state.w120 ^ state.w113;

		// w162 ends as w24 AND w2: for w24=1010 and w2=0110, w107=1000 and w24 AND NOT w107 =
		// 0010.
		state.w107 = state.w24 & ~ state.w2;
		state.w162 = state.w24 & ~ state.w107;
		state.w136 = state.w135 | state.w162;
		state.w136 = state.w125 ^ state.w136;

		state.w136 = state.w136 & ~ state.w149;
		state.w136 = state.w140 ^ state.w136;
		state.w158 = state.w136 ^ state.w158;

		state.w116 = state.w162 ^ state.w116;
		state.w115 = state.w162 ^ state.w115;
		// The two pairs give w162 = w107 AND w135 and w140 = w135 AND NOT w107; for w107=1100 and
		// w135=1010 they are 1000 and 0010.
		state.w162 = state.w107 & ~ state.w135;
		state.w162 = state.w107 ^ state.w162;
		state.w136 = state.w32 & ~ state.w162;
		state.w140 = state.w135 | state.w107;
		state.w140 = state.w107 ^ state.w140;
		state.w140 = state.w149 & ~ state.w140;
		state.w140 = state.w125 ^ state.w140;
		state.w136 = state.w140 ^ state.w136;

		state.w140 = state.w149 | state.w107;
		state.w140 = state.w115 ^ state.w140;
		state.w140 = state.w32 & state.w140;
		state.w140 = state.w162 ^ state.w140;
		state.w107 = state.w135 | state.w107;
		state.w107 = state.w91 ^ state.w107;
		state.w107 = state.w149 | state.w107;
		state.w107 = state.w116 ^ state.w107;
		state.w107 = state.w107 ^ state.w32;

		// w79 and w76 still hold w32 AND w16 and w32 AND NOT w16, so w116 starts as w79 XOR (w24
		// AND NOT w76). w91 and w116 then share w0 OR that value before different XORs.
		state.w116 = state.w24 & ~ state.w76;
		state.w116 = state.w79 ^ state.w116;
		state.w91 = state.w0 | state.w116;
		state.w91 = state.w113 ^ state.w91;
		state.w116 = state.w0 | state.w116;
		state.w116 = state.w76 ^ state.w116;

		state.w113 = state.w24 & ~ state.w32;
		state.w113 = state.w120 ^ state.w113;
		state.w113 = state.w0 | state.w113;
		state.w113 = state.w142 ^ state.w113;

		state.w79 = state.w24 & ~ state.w79;
		state.w79 = state.w164 ^ state.w79;
		state.w79 = state.w0 | state.w79;
		state.w79 = state.w161 ^ state.w79;

		// Because w24 AND NOT w32 and w32 share no bits, the XOR acts as an OR: w24=1100 and
		// w32=1010 give 0100 XOR 1010 = 1110.
		state.w161 = state.w24 & ~ state.w32;
		state.w161 = state.w32 ^ state.w161;
		state.w164 = state.w161 & ~ state.w0;
		state.w164 = state.w24 ^ state.w164;
		state.w161 = state.w0 | state.w161;
		state.w76 = state.w24 & state.w76;
		state.w76 = state.w32 ^ state.w76;
		state.w161 = state.w76 ^ state.w161;

		state.w142 = state.w0 | state.w76;
		state.w142 = state.w103 ^ state.w142;

		state.w120 = state.w24 & ~ state.w32;
		state.w120 = state.w0 | state.w120;
		state.w120 = state.w126 ^ state.w120;

		// w150 still holds w32 AND w16, so it becomes w103 XOR (w0 AND (w16 XOR (w24 AND w32 AND
		// w16))).
		state.w150 = state.w24 & state.w150;
		state.w150 = state.w16 ^ state.w150;
		state.w150 = state.w0 & state.w150;
		state.w150 = state.w103 ^ state.w150;

		state.w87 = state.w163 ^ state.w87;
		state.w87 = state.w57 | state.w87;
		state.w87 = state.w108 ^ state.w87;
		state.w87 = state.w87 & state.w27;
		state.w87 = state.w75 ^ state.w87;
		state.w44 = state.w87 ^ state.w44;

		// w108 reduces to (w75 AND w28) AND NOT w36, and w163 and w75 both end as (w87 XOR (w75
		// AND NOT w28)) AND NOT w36.
		state.w87 = state.w44 & ~ state.w6;
		state.w75 = state.w6 & ~ state.w44;
		state.w108 = state.w75 & ~ state.w28;
		state.w108 = state.w75 ^ state.w108;
		state.w108 = state.w108 & ~ state.w36;
		state.w75 = state.w75 & ~ state.w28;
		state.w75 = state.w87 ^ state.w75;
		state.w163 = state.w75 & ~ state.w36;
		state.w75 = state.w75 & ~ state.w36;


		// w115 is w6 AND NOT (w44 AND w6), which equals w6 AND NOT w44; w71 still holds w28 OR w36
		// when w115 is XORed into it.
		state.w103 = state.w44 ^ state.w6;
		state.w126 = state.w103 & ~ state.w28;
		state.w162 = state.w44 & state.w6;
		state.w115 = state.w6 & ~ state.w162;
		state.w71 = state.w115 ^ state.w71;

		state.w125 = state.w28 | state.w115;
		state.w125 = state.w87 ^ state.w125;
		state.w125 = state.w125 ^ state.w36;
		state.w111 = state.w115 ^ state.w111;
		state.w134 = state.w111 & ~ state.w36;
		state.w75 = state.w111 ^ state.w75;
		state.w13 = state.w162 ^ state.w13;
		state.w160 = state.w13 ^ state.w160;
		state.w92 = state.w162 & ~ state.w28;
		state.w92 = state.w92 & ~ state.w36;
		state.w92 = state.w115 ^ state.w92;
		state.w115 = state.w28 | state.w162;

		state.w67 = state.w6 | state.w44;
		state.w114 = state.w67 & ~ state.w28;
		// w123 becomes (w28 AND NOT w67) XOR w36, since XORing w67 out of (w28 OR w67) leaves only
		// w28's extra bits.
		state.w123 = state.w28 | state.w67;
		state.w123 = state.w67 ^ state.w123;
		state.w123 = state.w123 ^ state.w36;
		state.w59 = state.w28 | state.w67;
		state.w59 = state.w87 ^ state.w59;
		state.w72 = state.w59 ^ state.w72;
		state.w59 = state.w67 & ~ state.w28;
		state.w59 = state.w162 ^ state.w59;
		state.w59 = state.w59 & ~ state.w36;

		state.w87 = state.w67 & ~ state.w6;
		state.w163 = state.w87 ^ state.w163;
		state.w126 = state.w87 ^ state.w126;
		state.w128 = state.w126 ^ state.w128;
		state.w126 = state.w36 & ~ state.w126;
		state.w126 = state.w111 ^ state.w126;
		state.w111 = state.w28 | state.w87;
		state.w111 = state.w162 ^ state.w111;
		state.w134 = state.w111 ^ state.w134;

		state.w114 = state.w87 ^ state.w114;
		state.w114 = state.w36 | state.w114;
		state.w114 = state.w13 ^ state.w114;
		state.w67 = state.w28 | state.w67;
		state.w67 = state.w103 ^ state.w67;
		state.w59 = state.w67 ^ state.w59;



		// This is the final rewrite of w48 from incoming w78 and w69; the next lines reuse w48,
		// w69 and w78 as scratch.
		state.w48 = state.w78 & state.w48;
		state.w48 = state.w69 ^ state.w48;
		state.w86 = state.w48 | state.w86;
		state.w86 = state.w131 ^ state.w86;
		state.w1 = state.w86 ^ state.w1;


		// w131 becomes w17 AND NOT w1, because removing w17 AND w1 from w17 leaves only the bits
		// w1 lacks.
		state.w86 = state.w17 & state.w1;
		state.w131 = state.w17 & ~ state.w86;
		state.w131 = state.w25 | state.w131;
		state.w131 = state.w33 & state.w131;
		state.w73 = state.w86 ^ state.w73;
		state.w73 = state.w33 & ~ state.w73;
		state.w133 = state.w73 ^ state.w133;
		state.w133 = state.w63 | state.w133;
		// The pair yields w86 AND w25: for w86=1100 and w25=1010 the first step gives 0100, and
		// XOR 1100 gives 1000.
		state.w73 = state.w86 & ~ state.w25;
		state.w73 = state.w86 ^ state.w73;
		state.w86 = state.w33 & state.w73;
		state.w73 = state.w33 & ~ state.w73;

		// With w48 = w1 XOR w17, w78 reduces to w25 AND NOT w48 before the w33 mask, and w67 to
		// w48 AND w25; w69 keeps w25 OR w48 until it is used for w80.
		state.w48 = state.w1 ^ state.w17;
		state.w69 = state.w25 | state.w48;
		state.w78 = state.w25 | state.w48;
		state.w78 = state.w48 ^ state.w78;
		state.w78 = state.w33 & ~ state.w78;

		state.w67 = state.w48 & ~ state.w25;
		state.w67 = state.w48 ^ state.w67;
		state.w86 = state.w67 ^ state.w86;
		state.w131 = state.w67 ^ state.w131;

		state.w85 = state.w48 ^ state.w85;
		state.w78 = state.w85 ^ state.w78;
		state.w78 = state.w9 | state.w78;
		state.w78 = state.w131 ^ state.w78;
		state.w78 = state.w63 | state.w78;

		// w131 must read w85 before w85 drops its w33 bits on the next line; reversing them would
		// make w131 zero in every bit.
		state.w131 = state.w33 & state.w85;
		state.w85 = state.w85 & ~ state.w33;

		state.w48 = state.w25 | state.w48;
		state.w48 = state.w1 ^ state.w48;
		state.w67 = state.w1 & ~ state.w17;
		state.w67 = state.w67 ^ state.w25;
		state.w85 = state.w67 ^ state.w85;

		state.w103 = state.w25 | state.w1;
		state.w103 = state.w33 & ~ state.w103;
		state.w103 = state.w48 ^ state.w103;
		state.w103 = state.w103 & ~ state.w9;

		// After the mask with w17, w48 is w1 AND NOT w17, which feeds w131 together with w33 AND
		// w85.
		state.w48 = state.w1 | state.w17;
		state.w13 = state.w33 & state.w48;
		state.w13 = state.w67 ^ state.w13;
		state.w103 = state.w13 ^ state.w103;

		state.w48 = state.w48 & ~ state.w17;
		state.w131 = state.w48 ^ state.w131;
		state.w131 = state.w9 | state.w131;
		state.w131 = state.w86 ^ state.w131;
		state.w131 = state.w63 & state.w131;

		// w60 is updated once here, and every following combination with w22, w38 and w52 uses the
		// new word.
		state.w65 = state.w1 | state.w65;
		state.w65 = state.w97 ^ state.w65;
		state.w60 = state.w65 ^ state.w60;
		state.w65 = state.w38 | state.w60;

		state.w128 = state.w60 & ~ state.w128;
		state.w128 = state.w75 ^ state.w128;

		state.w71 = state.w60 & state.w71;
		state.w71 = state.w108 ^ state.w71;
		state.w71 = state.w71 | state.w52;

		state.w108 = state.w60 & ~ state.w22;
		state.w75 = state.w22 | state.w108;

		state.w94 = state.w60 & ~ state.w94;
		state.w94 = state.w134 ^ state.w94;

		state.w115 = state.w60 & ~ state.w115;
		state.w115 = state.w163 ^ state.w115;
		state.w115 = state.w52 | state.w115;

		state.w163 = state.w22 | state.w60;
		state.w92 = state.w60 & state.w92;
		state.w92 = state.w125 ^ state.w92;
		state.w71 = state.w92 ^ state.w71;
		state.w3 = state.w71 ^ state.w3;

		state.w59 = state.w60 & ~ state.w59;
		state.w59 = state.w126 ^ state.w59;
		state.w115 = state.w59 ^ state.w115;
		state.w115 = state.w115 ^ state.w17;

		// w92 reduces to w22 AND w60, the same as w59: for w22=1100 and w60=1010, w126=0100 and
		// w92=1000.
		state.w59 = state.w60 & state.w22;
		state.w126 = state.w22 & ~ state.w60;
		state.w71 = state.w38 & ~ state.w126;
		state.w92 = state.w22 & ~ state.w126;

		state.w72 = state.w60 & state.w72;
		state.w72 = state.w123 ^ state.w72;
		state.w72 = state.w52 | state.w72;
		state.w72 = state.w94 ^ state.w72;
		state.w23 = state.w72 ^ state.w23;

		state.w160 = state.w60 & state.w160;
		state.w160 = state.w114 ^ state.w160;
		state.w160 = state.w160 & ~ state.w52;
		state.w160 = state.w128 ^ state.w160;
		state.w5 = state.w160 ^ state.w5;

		state.w160 = state.w60 ^ state.w22;

		state.w127 = state.w1 | state.w127;
		state.w127 = state.w80 ^ state.w127;
		state.w10 = state.w127 ^ state.w10;

		// After the OR and XOR, w127 is w25 AND NOT w1, and it is read back only after the
		// w1-based version has been XORed into w73.
		state.w127 = state.w1 & ~ state.w25;
		state.w127 = state.w17 ^ state.w127;
		state.w73 = state.w127 ^ state.w73;

		state.w127 = state.w25 | state.w1;
		state.w127 = state.w1 ^ state.w127;
		state.w80 = state.w33 & ~ state.w127;
		state.w80 = state.w69 ^ state.w80;
		state.w80 = state.w9 | state.w80;

		state.w137 = state.w1 | state.w137;
		state.w137 = state.w152 ^ state.w137;
		// w8 is updated here, and the following group masks with w8 the w24/w32/w0 values built
		// earlier before mixing them with w62.
		state.w8 = state.w137 ^ state.w8;
		// w151 holds the w24-block value, w89 XOR (w0 OR (w24 AND w32)), which this line masks
		// with the new w8.
		state.w151 = state.w8 & state.w151;
		state.w151 = state.w116 ^ state.w151;
		state.w151 = state.w62 & state.w151;


		state.w157 = state.w8 & state.w157;
		state.w157 = state.w79 ^ state.w157;
		state.w157 = state.w157 | state.w62;

		state.w76 = state.w8 & state.w76;
		state.w76 = state.w139 ^ state.w76;
		state.w76 = state.w62 | state.w76;

		state.w120 = state.w8 & state.w120;
		state.w120 = state.w91 ^ state.w120;
		state.w120 = state.w120 & ~ state.w62;

		state.w161 = state.w8 & state.w161;
		state.w161 = state.w113 ^ state.w161;
		state.w76 = state.w161 ^ state.w76;
		state.w41 = state.w76 ^ state.w41;

		state.w164 = state.w8 & ~ state.w164;
		state.w164 = state.w142 ^ state.w164;
		state.w157 = state.w164 ^ state.w157;
		state.w27 = state.w157 ^ state.w27;
		// With w27 just updated, w157 becomes w5 AND w27; for w5=1100 and w27=1010, w142=1110,
		// w76=0110, w161=0100 and w157=1000.
		state.w157 = state.w5 & ~ state.w27;
		state.w157 = state.w5 ^ state.w157;
		state.w142 = state.w27 | state.w5;
		state.w76 = state.w5 ^ state.w27;
		state.w161 = state.w5 & ~ state.w27;
		state.w151 = state.w164 ^ state.w151;
		state.w31 = state.w151 ^ state.w31;

		state.w110 = state.w8 & state.w110;
		state.w110 = state.w150 ^ state.w110;
		state.w120 = state.w110 ^ state.w120;
		state.w84 = state.w120 ^ state.w84;
		state.w120 = state.w5 | state.w84;
		state.w110 = state.w5 & ~ state.w84;

		state.w64 = state.w64 & ~ state.w1;
		state.w64 = state.w145 ^ state.w64;
		// For w34=1100 and w58=1010: w151=0100, w164=1110 (equal to w113), w91=0010 and w139=1000,
		// which is w58 AND w34.
		state.w58 = state.w64 ^ state.w58;
		state.w64 = state.w42 & state.w58;
		state.w145 = state.w34 ^ state.w58;
		state.w150 = state.w42 & state.w145;

		state.w151 = state.w34 & ~ state.w58;
		state.w164 = state.w58 | state.w151;

		state.w113 = state.w34 | state.w58;
		state.w91 = state.w58 & ~ state.w34;

		state.w139 = state.w58 & ~ state.w91;
		state.w79 = state.w50 & ~ state.w91;

		state.w116 = state.w1 & ~ state.w25;
		state.w137 = state.w116 & ~ state.w33;
		state.w137 = state.w9 | state.w137;
		state.w137 = state.w85 ^ state.w137;
		state.w133 = state.w137 ^ state.w133;
		state.w40 = state.w133 ^ state.w40;

		state.w140 = state.w40 & ~ state.w140;
		state.w140 = state.w136 ^ state.w140;
		state.w15 = state.w140 ^ state.w15;
		state.w140 = state.w15 & ~ state.w23;
		state.w136 = state.w31 | state.w15;
		state.w133 = state.w15 & state.w23;

		// w89 still holds the w24-block value built from w103 and w32, which is masked by the new
		// w40 and XORed with w158 and w1.
		state.w89 = state.w40 & ~ state.w89;
		state.w89 = state.w158 ^ state.w89;
		state.w89 = state.w89 ^ state.w1;
		state.w158 = state.w89 & state.w115;

		state.w95 = state.w40 & ~ state.w95;
		state.w95 = state.w107 ^ state.w95;
		state.w37 = state.w95 ^ state.w37;
		state.w95 = state.w37 & ~ state.w5;
		state.w107 = state.w5 | state.w37;

		state.w93 = state.w40 & state.w93;
		state.w93 = state.w159 ^ state.w93;
		state.w19 = state.w93 ^ state.w19;
		state.w93 = state.w19 & ~ state.w27;
		state.w159 = state.w27 | state.w19;

		state.w116 = state.w33 & state.w116;
		state.w116 = state.w127 ^ state.w116;
		state.w116 = state.w9 | state.w116;
		state.w116 = state.w73 ^ state.w116;
		state.w131 = state.w116 ^ state.w131;
		// w26 is updated once here, and the long run that follows combines this new word with w34,
		// w58, w42, w50, w135 and w2.
		state.w26 = state.w131 ^ state.w26;

		state.w131 = state.w26 & ~ state.w113;
		state.w131 = state.w42 & state.w131;
		state.w73 = state.w26 & ~ state.w58;
		state.w73 = state.w42 | state.w73;
		state.w113 = state.w113 ^ state.w26;
		state.w131 = state.w113 ^ state.w131;

		state.w127 = state.w26 & state.w34;
		state.w127 = state.w58 ^ state.w127;
		state.w127 = state.w42 & state.w127;

		state.w137 = state.w26 & ~ state.w91;
		state.w137 = state.w151 ^ state.w137;
		state.w85 = state.w42 & state.w137;
		state.w85 = state.w139 ^ state.w85;

		state.w152 = state.w26 & state.w164;
		state.w152 = state.w34 ^ state.w152;
		state.w64 = state.w152 ^ state.w64;
		state.w64 = state.w50 & state.w64;

		// w152 ends as (w2 OR w135) AND NOT w26: with w2=1100, w135=0011 and w26=1010 the OR chain
		// gives 1111, and XOR 1010 gives 0101. w69 keeps the plain three-way OR.
		state.w152 = state.w135 | state.w26;
		state.w69 = state.w2 | state.w152;
		state.w152 = state.w2 | state.w152;
		state.w152 = state.w26 ^ state.w152;

		state.w128 = state.w26 & ~ state.w34;
		state.w128 = state.w145 ^ state.w128;
		state.w114 = state.w42 & state.w128;
		state.w128 = state.w128 & ~ state.w42;

		state.w72 = state.w26 & ~ state.w139;
		state.w72 = state.w58 ^ state.w72;

		state.w94 = state.w26 & state.w135;
		state.w123 = state.w94 & ~ state.w34;
		state.w123 = state.w118 ^ state.w123;
		state.w123 = state.w123 & ~ state.w105;

		state.w125 = state.w94 & ~ state.w2;
		state.w134 = state.w94 ^ state.w2;
		state.w134 = state.w134 | state.w34;
		state.w134 = state.w94 ^ state.w134;
		state.w134 = state.w105 | state.w134;

		// The pair gives w26 OR w91, which is then masked with NOT w42 and XORed with w137.
		state.w97 = state.w26 & ~ state.w91;
		state.w97 = state.w91 ^ state.w97;
		state.w97 = state.w97 & ~ state.w42;
		state.w97 = state.w137 ^ state.w97;
		state.w79 = state.w97 ^ state.w79;
		state.w97 = state.w135 ^ state.w26;
		state.w69 = state.w97 ^ state.w69;

		// w137 must read w69 before w69 is masked with NOT w34 on the next step.
		state.w137 = state.w34 & state.w69;
		state.w137 = state.w105 | state.w137;
		state.w69 = state.w34 & ~ state.w69;

		state.w86 = state.w2 | state.w97;
		state.w48 = state.w86 | state.w34;
		state.w48 = state.w152 ^ state.w48;
		state.w134 = state.w48 ^ state.w134;
		state.w134 = state.w10 & state.w134;
		state.w86 = state.w86 & ~ state.w34;

		// w48 is first w26 AND NOT w135 (used for w96 and w152) and then becomes w26 AND w135: for
		// w26=1100 and w135=1010 the values are 0100 and 1000.
		state.w48 = state.w26 & ~ state.w135;
		state.w96 = state.w48 ^ state.w96;
		state.w96 = state.w96 & ~ state.w105;
		state.w152 = state.w48 ^ state.w2;
		state.w48 = state.w26 & ~ state.w48;
		state.w48 = state.w2 | state.w48;
		state.w48 = state.w94 ^ state.w48;
		state.w48 = state.w34 & ~ state.w48;
		state.w48 = state.w97 ^ state.w48;

		// The pair leaves w91 AND NOT w26, which is then masked by w42 and XORed with w113.
		state.w13 = state.w26 & state.w91;
		state.w13 = state.w91 ^ state.w13;
		state.w13 = state.w42 & ~ state.w13;
		state.w13 = state.w113 ^ state.w13;
		state.w64 = state.w13 ^ state.w64;
		state.w13 = state.w26 & ~ state.w34;
		state.w13 = state.w58 ^ state.w13;
		state.w128 = state.w13 ^ state.w128;
		state.w128 = state.w50 & ~ state.w128;
		state.w113 = state.w42 & ~ state.w13;
		state.w113 = state.w72 ^ state.w113;
		state.w113 = state.w50 & state.w113;

		// w72 becomes w145 OR w26, since w145 still holds w34 XOR w58 and the two operands of the
		// XOR share no bits.
		state.w72 = state.w26 & ~ state.w145;
		state.w72 = state.w145 ^ state.w72;
		state.w150 = state.w72 ^ state.w150;
		state.w150 = state.w50 & ~ state.w150;
		state.w150 = state.w85 ^ state.w150;
		state.w150 = state.w4 | state.w150;

		state.w72 = state.w42 & ~ state.w72;

		state.w85 = state.w26 & ~ state.w151;
		state.w85 = state.w145 ^ state.w85;
		state.w85 = state.w42 | state.w85;
		state.w85 = state.w13 ^ state.w85;
		state.w113 = state.w85 ^ state.w113;
		state.w150 = state.w113 ^ state.w150;
		// w7 is updated a second time, and the next line ANDs that new w7 with w136 (w31 OR w15).
		state.w7 = state.w150 ^ state.w7;
		state.w136 = state.w7 & state.w136;

		state.w150 = state.w26 & ~ state.w34;
		state.w150 = state.w139 ^ state.w150;
		state.w139 = state.w42 & ~ state.w150;
		state.w139 = state.w150 ^ state.w139;

		state.w150 = state.w26 & state.w58;
		state.w150 = state.w145 ^ state.w150;
		state.w145 = state.w42 & state.w150;
		state.w145 = state.w34 ^ state.w145;
		state.w145 = state.w50 & state.w145;
		state.w145 = state.w127 ^ state.w145;
		state.w145 = state.w4 | state.w145;
		state.w73 = state.w150 ^ state.w73;
		state.w128 = state.w73 ^ state.w128;
		state.w145 = state.w128 ^ state.w145;
		state.w21 = state.w145 ^ state.w21;

		// For w37=1100 and w21=1010: w145=0100 (w37 AND NOT w21) and w128=1000, which is w37 AND
		// w21.
		state.w145 = state.w37 & ~ state.w21;
		state.w128 = state.w37 & ~ state.w145;
		state.w107 = state.w145 ^ state.w107;
		state.w107 = state.w107 & ~ state.w84;
		state.w107 = state.w21 ^ state.w107;

		state.w73 = state.w5 | state.w145;
		state.w73 = state.w37 ^ state.w73;
		state.w73 = state.w84 | state.w73;
		state.w150 = state.w5 | state.w145;
		state.w127 = state.w145 & ~ state.w5;

		state.w113 = state.w21 & ~ state.w37;
		state.w85 = state.w5 | state.w113;

		state.w13 = state.w5 | state.w113;
		state.w13 = state.w128 ^ state.w13;

		state.w128 = state.w37 | state.w113;
		state.w85 = state.w128 ^ state.w85;
		state.w85 = state.w84 | state.w85;
		state.w128 = state.w128 & ~ state.w5;
		state.w128 = state.w21 ^ state.w128;
		state.w85 = state.w128 ^ state.w85;
		state.w113 = state.w113 & ~ state.w5;
		state.w113 = state.w145 ^ state.w113;
		state.w110 = state.w113 ^ state.w110;

		state.w113 = state.w37 | state.w21;
		state.w95 = state.w113 ^ state.w95;
		state.w113 = state.w84 & ~ state.w95;
		state.w113 = state.w21 ^ state.w113;
		state.w73 = state.w95 ^ state.w73;

		// w145 reads w95 OR w84 before w95 itself is replaced by that OR XOR w13, so these lines
		// must keep their order.
		state.w95 = state.w21 ^ state.w5;
		state.w145 = state.w95 | state.w84;
		state.w145 = state.w127 ^ state.w145;
		state.w95 = state.w95 | state.w84;
		state.w95 = state.w13 ^ state.w95;

		state.w13 = state.w21 ^ state.w37;
		state.w150 = state.w13 ^ state.w150;
		state.w120 = state.w150 ^ state.w120;

		state.w150 = state.w26 & state.w164;
		state.w72 = state.w150 ^ state.w72;
		state.w72 = state.w50 & state.w72;
		state.w72 = state.w131 ^ state.w72;
		state.w72 = state.w72 & ~ state.w4;
		state.w72 = state.w79 ^ state.w72;
		state.w57 = state.w72 ^ state.w57;

		// After w57 changes, w72 and w79 both hold w57 AND NOT w41, while w131, w150 and w128 all
		// hold w57 AND w41.
		state.w72 = state.w57 & ~ state.w41;
		state.w79 = state.w57 & ~ state.w41;
		state.w131 = state.w57 & state.w41;
		state.w150 = state.w57 & state.w41;
		state.w13 = state.w57 & state.w3;
		state.w127 = state.w41 ^ state.w57;
		state.w127 = state.w3 & state.w127;
		state.w128 = state.w57 & state.w41;
		// w164 still holds w58 OR w34 from the w58 block at this point.
		state.w164 = state.w26 & state.w164;
		state.w164 = state.w151 ^ state.w164;
		state.w114 = state.w164 ^ state.w114;
		state.w114 = state.w50 & ~ state.w114;
		state.w114 = state.w139 ^ state.w114;
		state.w114 = state.w114 & ~ state.w4;
		state.w114 = state.w64 ^ state.w114;
		state.w47 = state.w114 ^ state.w47;

		// w64 becomes w135 OR w26, since adding w26 back to w135 AND NOT w26 restores the OR; w139
		// is then w135 XOR (that AND NOT w2).
		state.w114 = state.w135 & ~ state.w26;
		state.w64 = state.w114 | state.w26;
		state.w139 = state.w64 & ~ state.w2;
		state.w139 = state.w135 ^ state.w139;
		state.w86 = state.w139 ^ state.w86;
		state.w137 = state.w86 ^ state.w137;
		state.w134 = state.w137 ^ state.w134;
		// w25 is updated here for the second time, and the next lines combine the result with
		// w115, which holds the value built from w59 and w17.
		state.w134 = state.w134 ^ state.w25;

		state.w137 = state.w115 | state.w134;
		state.w86 = state.w134 & ~ state.w115;
		state.w164 = state.w115 | state.w134;
		state.w151 = state.w134 & ~ state.w115;
		state.w69 = state.w139 ^ state.w69;
		state.w64 = state.w64 & ~ state.w2;
		state.w64 = state.w64 & ~ state.w34;
		state.w64 = state.w125 ^ state.w64;
		state.w64 = state.w10 & ~ state.w64;
		state.w141 = state.w114 ^ state.w141;
		state.w141 = state.w141 | state.w34;
		state.w141 = state.w2 ^ state.w141;
		state.w141 = state.w105 | state.w141;
		state.w125 = state.w2 | state.w114;
		state.w125 = state.w135 ^ state.w125;
		state.w91 = state.w34 & state.w125;
		state.w91 = state.w152 ^ state.w91;
		state.w91 = state.w91 & ~ state.w105;
		state.w91 = state.w48 ^ state.w91;
		state.w125 = state.w125 & ~ state.w34;
		state.w125 = state.w97 ^ state.w125;
		state.w141 = state.w125 ^ state.w141;
		// The pair gives w114 AND w2, which is masked by w34 and XORed with w118.
		state.w125 = state.w114 & ~ state.w2;
		state.w125 = state.w114 ^ state.w125;
		state.w125 = state.w34 & state.w125;
		state.w125 = state.w118 ^ state.w125;
		state.w123 = state.w125 ^ state.w123;
		state.w123 = state.w10 & ~ state.w123;
		state.w123 = state.w91 ^ state.w123;
		state.w39 = state.w123 ^ state.w39;

		// After the final w39 update, w123 and w125 both hold w39 AND NOT w31, w118 and w48 both
		// hold w39 AND w31, and w91 holds their XOR.
		state.w123 = state.w39 & ~ state.w31;
		state.w91 = state.w31 ^ state.w39;
		state.w125 = state.w39 & ~ state.w31;
		state.w118 = state.w39 & state.w31;
		state.w48 = state.w39 & state.w31;

		// Since the method returns nothing, this w67 value, like every other write above, persists
		// only in the shared state.
		state.w67 = state.w2 | state.w114;
		state.w67 = state.w97 ^ state.w67;

	}

}
