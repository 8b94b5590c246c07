/*
 * Runs one fixed, branch-free pass of AND, OR, XOR and AND-NOT steps over the integer fields of a
 * CipherState object, so each bit position of every field is worked on as its own independent
 * lane. The constructor keeps the state it is given, and each processBlock call reads and
 * overwrites those same fields in place; results stay in that shared state object and nothing is
 * written to the output array. Each step reads the latest value of its operands, many fields act
 * first as inputs and later as scratch, and several fields take in a computed word by XOR, so the
 * statements cannot be reordered without changing the result. A second call starts from the words
 * the first one wrote.
 */
package unnamed;

/**
 * Holds no data of its own beyond the state reference, so two instances built on the same
 * CipherState act on one set of words and see each other's changes.
 */
final class BitsliceRound implements BlockTransform {

    /**
     * Shared by reference with whoever built this object; every field update in processBlock lands
     * here, and no copy is taken.
     */
    final CipherState state;

    /**
     * Stores the reference as given with no null check; a null state makes the first statement of
     * processBlock throw NullPointerException.
     */
    BitsliceRound(CipherState state) {
        this.state = state;
    }

    // One bitsliced round over the shared state words; the buffers are not read here.
    @Override
    public void processBlock(byte[] input, byte[] output) {
        // The first three steps leave s83 = s140 ^ (s164 & ~(s81 ^ s83)); for one bit with s81=1,
        // s83=1, s164=1 and s140=0 this gives 0, then 1, then 1. s81 and s140 are overwritten just
        // below, so these steps must come before them.
        this.state.s83 = this.state.s81 ^ this.state.s83;
        this.state.s83 = this.state.s164 & ~this.state.s83;
        this.state.s83 = this.state.s140 ^ this.state.s83;
        // s31 takes that result in place, and every later read of s31 sees the updated word; s83
        // is then reused at once as scratch for s15 | s31.
        this.state.s31 = this.state.s83 ^ this.state.s31;
        this.state.s83 = this.state.s15 | this.state.s31;
        // The old s140 has already been consumed in building s83, which is why it can be replaced
        // here by s63 | s31.
        this.state.s140 = this.state.s63 | this.state.s31;
        // s81 now holds s31 & s63, and s18 keeps that masked by s39 for use after s55 is formed.
        this.state.s81 = this.state.s31 & this.state.s63;
        this.state.s18 = this.state.s39 & this.state.s81;
        // s155 is s63 ^ s31 and serves as the pivot for the next few products with s39.
        this.state.s155 = this.state.s63 ^ this.state.s31;
        this.state.s153 = this.state.s39 & ~this.state.s155;
        this.state.s153 = this.state.s140 ^ this.state.s153;
        // The two steps leave s48 = s155 ^ (s39 & s155), which per bit equals s155 & ~s39: with
        // s155=1 and s39=1 the result is 0, with s39=0 it is 1.
        this.state.s48 = this.state.s39 & this.state.s155;
        this.state.s48 = this.state.s155 ^ this.state.s48;
        this.state.s160 = this.state.s39 & ~this.state.s155;
        this.state.s95 = this.state.s155 ^ this.state.s39;
        this.state.s58 = this.state.s39 & ~this.state.s31;
        // s178 becomes s140 ^ (s39 & s31) while s140 still holds s63 | s31; the next two lines
        // then recompute s39 & s31 into s140 itself, because that field is about to change.
        this.state.s178 = this.state.s39 & this.state.s31;
        this.state.s178 = this.state.s140 ^ this.state.s178;
        this.state.s140 = this.state.s39 & this.state.s31;
        // s140 ends as (s31 & s63) ^ (s39 & s31), using the s81 value set above before s81 is
        // replaced on the next line.
        this.state.s140 = this.state.s81 ^ this.state.s140;
        this.state.s81 = this.state.s31 & this.state.s15;
        // s179 is s63 & ~s31, so s181 = s179 | s31 equals s63 | s31 per bit: if s31=1 the result
        // is 1, otherwise it is s63.
        this.state.s179 = this.state.s63 & ~this.state.s31;
        this.state.s180 = this.state.s39 & ~this.state.s179;
        this.state.s181 = this.state.s179 | this.state.s31;
        // s182 must be built before s181 is rewritten two lines down, since both take s39 & s181
        // from the s63 | s31 value.
        this.state.s182 = this.state.s39 & this.state.s181;
        this.state.s182 = this.state.s179 ^ this.state.s182;
        // s147 takes the s63 | s31 word by XOR into whatever it held on entry.
        this.state.s147 = this.state.s181 ^ this.state.s147;
        // s181 is rewritten from its own previous value, giving s155 ^ (s39 & (s63 | s31)).
        this.state.s181 = this.state.s39 & this.state.s181;
        this.state.s181 = this.state.s155 ^ this.state.s181;
        // Uses s179 from just above, after s180 and s181 have read it, then s155 is recycled for
        // s63 ^ (s39 & s31).
        this.state.s179 = this.state.s39 & ~this.state.s179;
        this.state.s155 = this.state.s39 & this.state.s31;
        this.state.s155 = this.state.s63 ^ this.state.s155;
        this.state.s183 = this.state.s39 & ~this.state.s31;
        // s184 is s31 & ~s63, so s185 = s31 & ~s184 equals s31 & s63; for s31=1 and s63=0 this
        // gives s184=1 and s185=0.
        this.state.s184 = this.state.s31 & ~this.state.s63;
        this.state.s185 = this.state.s31 & ~this.state.s184;
        this.state.s180 = this.state.s185 ^ this.state.s180;
        // s85 takes the s31 & s63 word by XOR; it is masked by s47 once that field is updated
        // further down.
        this.state.s85 = this.state.s185 ^ this.state.s85;
        // s185 is reused: s184 ^ (s39 & ~s184) equals s184 | s39 per bit, since when s184 is 0 the
        // result is s39 and when it is 1 the result is 1.
        this.state.s185 = this.state.s39 & ~this.state.s184;
        this.state.s185 = this.state.s184 ^ this.state.s185;
        this.state.s183 = this.state.s184 ^ this.state.s183;
        // s186 and s187 are the last values of the opening group; both are kept and combined with
        // s55 later.
        this.state.s186 = this.state.s39 & ~this.state.s184;
        this.state.s186 = this.state.s31 ^ this.state.s186;
        this.state.s187 = this.state.s184 ^ this.state.s39;
        // A second group starts here, driven by the incoming s24, which is read before that field
        // takes a new value much further down, so this step sees the value s24 had on entry.
        this.state.s145 = this.state.s24 ^ this.state.s145;
        // The chain folds s145 through s149, s62, s40 and s170 into s188, then XORs it onto s107,
        // and s37 takes the updated s107.
        this.state.s188 = this.state.s145 & this.state.s149;
        this.state.s188 = this.state.s62 ^ this.state.s188;
        this.state.s188 = this.state.s40 & ~this.state.s188;
        this.state.s188 = this.state.s170 ^ this.state.s188;
        this.state.s107 = this.state.s188 ^ this.state.s107;
        this.state.s37 = this.state.s107 ^ this.state.s37;
        // The s120 chain is masked with the incoming s32; s32 gets its own new value later, so
        // this product uses the old one.
        this.state.s120 = this.state.s145 ^ this.state.s120;
        this.state.s120 = this.state.s40 & ~this.state.s120;
        this.state.s120 = this.state.s77 ^ this.state.s120;
        this.state.s120 = this.state.s120 & ~this.state.s32;
        // s25 and s103 each take a value by XOR before s120 is combined and folded into s89, which
        // later acts as a mask for many steps.
        this.state.s25 = this.state.s145 ^ this.state.s25;
        this.state.s103 = this.state.s25 ^ this.state.s103;
        this.state.s120 = this.state.s103 ^ this.state.s120;
        this.state.s89 = this.state.s120 ^ this.state.s89;
        // s0 is masked in place by the incoming s129; s129 is itself updated further down, so
        // later reads of s129 differ from this one.
        this.state.s0 = this.state.s0 & ~this.state.s129;
        // The chain runs through s169, s109 and s75 and ends in s42 by XOR; the s42 & ... products
        // that follow all use this updated s42.
        this.state.s169 = this.state.s0 ^ this.state.s169;
        this.state.s109 = this.state.s169 ^ this.state.s109;
        this.state.s109 = this.state.s75 & ~this.state.s109;
        this.state.s109 = this.state.s16 ^ this.state.s109;
        this.state.s42 = this.state.s109 ^ this.state.s42;
        // s109 is now scratch holding s152 ^ s42 and is folded into s166 further down.
        this.state.s109 = this.state.s152 ^ this.state.s42;
        // The s42 products below each turn a field into a term; s26 and s124 then mask these terms
        // before they are combined.
        this.state.s80 = this.state.s42 & ~this.state.s80;
        this.state.s141 = this.state.s42 & this.state.s141;
        this.state.s141 = this.state.s151 ^ this.state.s141;
        this.state.s141 = this.state.s26 & ~this.state.s141;
        this.state.s151 = this.state.s42 & ~this.state.s34;
        this.state.s151 = this.state.s13 ^ this.state.s151;
        this.state.s151 = this.state.s26 & this.state.s151;
        this.state.s13 = this.state.s42 & this.state.s50;
        this.state.s13 = this.state.s59 ^ this.state.s13;
        this.state.s144 = this.state.s42 & this.state.s144;
        this.state.s144 = this.state.s26 & this.state.s144;
        this.state.s144 = this.state.s80 ^ this.state.s144;
        // s124 here is still the value it had on entry; it takes a new value by XOR further down,
        // and reads after that point see the new word.
        this.state.s144 = this.state.s124 | this.state.s144;
        this.state.s78 = this.state.s42 & this.state.s78;
        this.state.s78 = this.state.s138 ^ this.state.s78;
        this.state.s27 = this.state.s42 & this.state.s27;
        this.state.s27 = this.state.s26 & ~this.state.s27;
        this.state.s165 = this.state.s42 & ~this.state.s165;
        this.state.s165 = this.state.s152 ^ this.state.s165;
        this.state.s165 = this.state.s26 & ~this.state.s165;
        this.state.s165 = this.state.s78 ^ this.state.s165;
        this.state.s165 = this.state.s124 | this.state.s165;
        this.state.s52 = this.state.s42 & ~this.state.s52;
        this.state.s52 = this.state.s137 ^ this.state.s52;
        // s141 ^ s52 is combined with the s165 term and folded into s7, which the following lines
        // pair with s37.
        this.state.s141 = this.state.s52 ^ this.state.s141;
        this.state.s165 = this.state.s141 ^ this.state.s165;
        this.state.s7 = this.state.s165 ^ this.state.s7;
        // s81 still holds s31 & s15 from above, so this gives s7 & ~(s31 & s15).
        this.state.s81 = this.state.s7 & ~this.state.s81;
        // Pairwise functions of s7 and s37: s165 = s7 & ~s37, s141 = s37 | s7, s52 = s141 & ~s37
        // (equal to s165 per bit), s137 = s7 & s37 and s78 = s37 & ~s7. For s7=1 and s37=0 these
        // give 1, 1, 1, 0, 0.
        this.state.s165 = this.state.s7 & ~this.state.s37;
        this.state.s141 = this.state.s37 | this.state.s7;
        this.state.s52 = this.state.s141 & ~this.state.s37;
        this.state.s137 = this.state.s7 & this.state.s37;
        this.state.s78 = this.state.s37 & ~this.state.s7;
        // s79, s110 and s151 feed s47 by XOR; s47 then masks s85 and much of the s55 group.
        this.state.s79 = this.state.s42 & this.state.s79;
        this.state.s79 = this.state.s106 ^ this.state.s79;
        this.state.s151 = this.state.s79 ^ this.state.s151;
        this.state.s151 = this.state.s124 | this.state.s151;
        this.state.s110 = this.state.s42 & ~this.state.s110;
        this.state.s110 = this.state.s116 ^ this.state.s110;
        this.state.s110 = this.state.s26 & this.state.s110;
        this.state.s110 = this.state.s13 ^ this.state.s110;
        this.state.s151 = this.state.s110 ^ this.state.s151;
        this.state.s47 = this.state.s151 ^ this.state.s47;
        // s85 holds its earlier value with the s31 & s63 word mixed in, so this clears those bits
        // wherever s47 is 0.
        this.state.s85 = this.state.s47 & ~this.state.s85;
        // Builds the s166 and s73 terms from s42, masks s73 with s124 (still its entry value),
        // then folds the result into s161.
        this.state.s166 = this.state.s42 & this.state.s166;
        this.state.s166 = this.state.s35 ^ this.state.s166;
        this.state.s166 = this.state.s26 & this.state.s166;
        this.state.s166 = this.state.s109 ^ this.state.s166;
        this.state.s142 = this.state.s42 & ~this.state.s142;
        this.state.s142 = this.state.s118 ^ this.state.s142;
        this.state.s73 = this.state.s42 & ~this.state.s73;
        this.state.s73 = this.state.s69 ^ this.state.s73;
        this.state.s73 = this.state.s26 & ~this.state.s73;
        this.state.s73 = this.state.s142 ^ this.state.s73;
        this.state.s73 = this.state.s73 & ~this.state.s124;
        this.state.s73 = this.state.s166 ^ this.state.s73;
        this.state.s161 = this.state.s73 ^ this.state.s161;
        // s73 is reused as s161 | s134 from the updated s161 and is overwritten again before its
        // next read.
        this.state.s73 = this.state.s161 | this.state.s134;
        // s3 and s27 feed s144, which is folded into s21 by XOR.
        this.state.s3 = this.state.s3 & ~this.state.s42;
        this.state.s3 = this.state.s138 ^ this.state.s3;
        this.state.s27 = this.state.s3 ^ this.state.s27;
        this.state.s144 = this.state.s27 ^ this.state.s144;
        this.state.s21 = this.state.s144 ^ this.state.s21;
        // Reads s0 as masked above; the chain ends in s19, s128 and then s38, which drives the
        // large group of s38 products that follows.
        this.state.s19 = this.state.s19 & ~this.state.s0;
        this.state.s19 = this.state.s117 & ~this.state.s19;
        this.state.s19 = this.state.s131 ^ this.state.s19;
        this.state.s128 = this.state.s19 ^ this.state.s128;
        this.state.s38 = this.state.s128 ^ this.state.s38;
        // Many products below are masked by s54, s76, s132, s46 and s56 on their entry values;
        // s54, s76 and s56 are rewritten later, so moving these steps past those updates would
        // change them.
        this.state.s128 = this.state.s38 & ~this.state.s66;
        this.state.s128 = this.state.s43 ^ this.state.s128;
        this.state.s19 = this.state.s128 & ~this.state.s54;
        this.state.s128 = this.state.s54 | this.state.s128;
        this.state.s131 = this.state.s157 ^ this.state.s38;
        this.state.s144 = this.state.s131 & ~this.state.s54;
        this.state.s111 = this.state.s131 ^ this.state.s111;
        this.state.s27 = this.state.s125 ^ this.state.s38;
        this.state.s27 = this.state.s27 & ~this.state.s54;
        // s3 holds s43 ^ (s38 & s164) for now and is overwritten twice more in this group.
        this.state.s3 = this.state.s38 & this.state.s164;
        this.state.s3 = this.state.s43 ^ this.state.s3;
        // s88 is combined with the incoming s17 here; s17 is overwritten a few lines below, so
        // this step must stay first.
        this.state.s88 = this.state.s88 | this.state.s38;
        this.state.s88 = this.state.s17 ^ this.state.s88;
        this.state.s143 = this.state.s38 | this.state.s143;
        this.state.s143 = this.state.s104 ^ this.state.s143;
        this.state.s143 = this.state.s132 | this.state.s143;
        // s104 is briefly s57 ^ s38, is folded into s100, and is then replaced by s157 ^ (s38 &
        // ~s164).
        this.state.s104 = this.state.s57 ^ this.state.s38;
        this.state.s100 = this.state.s104 ^ this.state.s100;
        this.state.s104 = this.state.s38 & ~this.state.s164;
        this.state.s104 = this.state.s157 ^ this.state.s104;
        this.state.s90 = this.state.s90 | this.state.s38;
        this.state.s90 = this.state.s96 ^ this.state.s90;
        // s17 becomes s132 | s68 | s38; its entry value was consumed just above.
        this.state.s17 = this.state.s68 | this.state.s38;
        this.state.s17 = this.state.s132 | this.state.s17;
        this.state.s138 = this.state.s38 & this.state.s43;
        this.state.s166 = this.state.s138 & ~this.state.s54;
        // s142 = s30 ^ (s38 & s30) equals s30 & ~s38 per bit; with s30=1 and s38=1 the result is
        // 0.
        this.state.s142 = this.state.s38 & this.state.s30;
        this.state.s142 = this.state.s30 ^ this.state.s142;
        this.state.s144 = this.state.s142 ^ this.state.s144;
        // s19 is reused: the s142 term is XORed onto s128 & ~s54 and then ORed with s76.
        this.state.s142 = this.state.s38 & ~this.state.s91;
        this.state.s142 = this.state.s43 ^ this.state.s142;
        this.state.s19 = this.state.s142 ^ this.state.s19;
        this.state.s19 = this.state.s76 | this.state.s19;
        this.state.s146 = this.state.s38 & this.state.s146;
        this.state.s146 = this.state.s126 ^ this.state.s146;
        // The s142 chain, masked by s132 and s56, is folded into s112, which later masks many
        // steps in the s117 and s115 groups.
        this.state.s142 = this.state.s133 & ~this.state.s38;
        this.state.s142 = this.state.s92 ^ this.state.s142;
        this.state.s142 = this.state.s142 & ~this.state.s132;
        this.state.s142 = this.state.s113 ^ this.state.s142;
        this.state.s142 = this.state.s56 & ~this.state.s142;
        this.state.s142 = this.state.s100 ^ this.state.s142;
        this.state.s112 = this.state.s142 ^ this.state.s112;
        // s142 is rewritten as s38 & s30 & ~s54 and takes s3 by XOR further down.
        this.state.s142 = this.state.s38 & this.state.s30;
        this.state.s142 = this.state.s142 & ~this.state.s54;
        // s100 chain: each step alternately mixes in a term and masks with s54, s76 and finally
        // ORs in s46; it is folded into s9 further down.
        this.state.s100 = this.state.s38 & ~this.state.s30;
        this.state.s100 = this.state.s43 ^ this.state.s100;
        this.state.s100 = this.state.s100 & ~this.state.s54;
        this.state.s100 = this.state.s104 ^ this.state.s100;
        this.state.s100 = this.state.s100 & ~this.state.s76;
        this.state.s100 = this.state.s3 ^ this.state.s100;
        this.state.s100 = this.state.s46 | this.state.s100;
        // s17 takes s38 & s126 by XOR and is then masked by s56.
        this.state.s3 = this.state.s38 & this.state.s126;
        this.state.s17 = this.state.s3 ^ this.state.s17;
        this.state.s17 = this.state.s56 & this.state.s17;
        // s3 now holds s139 ^ (s38 & ~s164), which is used both by s104 = s54 | s3 and by s142.
        this.state.s3 = this.state.s38 & ~this.state.s164;
        this.state.s3 = this.state.s139 ^ this.state.s3;
        this.state.s104 = this.state.s54 | this.state.s3;
        this.state.s142 = this.state.s3 ^ this.state.s142;
        // The s150 chain is combined with s88 while s88 still holds its first value; s88 is
        // overwritten on the next step after.
        this.state.s150 = this.state.s150 | this.state.s38;
        this.state.s150 = this.state.s87 ^ this.state.s150;
        this.state.s150 = this.state.s150 & ~this.state.s132;
        this.state.s150 = this.state.s88 ^ this.state.s150;
        // s88 becomes s139 ^ (s38 & s164), and s27 folds it in, is ORed with s76, takes s144 by
        // XOR and is ORed with s46.
        this.state.s88 = this.state.s38 & this.state.s164;
        this.state.s88 = this.state.s139 ^ this.state.s88;
        this.state.s27 = this.state.s88 ^ this.state.s27;
        this.state.s27 = this.state.s76 | this.state.s27;
        this.state.s27 = this.state.s144 ^ this.state.s27;
        this.state.s27 = this.state.s27 | this.state.s46;
        // s144 is replaced by s139 ^ (s38 & s157) and is used later by s148.
        this.state.s144 = this.state.s38 & this.state.s157;
        this.state.s144 = this.state.s139 ^ this.state.s144;
        // s65 changes twice: first as an s143 term, then as s157 ^ (s38 & ~s139), which feeds s148
        // and s166.
        this.state.s65 = this.state.s38 & this.state.s65;
        this.state.s65 = this.state.s70 ^ this.state.s65;
        this.state.s143 = this.state.s65 ^ this.state.s143;
        this.state.s65 = this.state.s38 & ~this.state.s139;
        this.state.s65 = this.state.s157 ^ this.state.s65;
        this.state.s148 = this.state.s65 ^ this.state.s148;
        this.state.s166 = this.state.s65 ^ this.state.s166;
        this.state.s166 = this.state.s166 & ~this.state.s76;
        // The s57 chain ends in s51 by XOR; s57 is then freed for reuse.
        this.state.s57 = this.state.s57 | this.state.s38;
        this.state.s57 = this.state.s70 ^ this.state.s57;
        this.state.s57 = this.state.s132 | this.state.s57;
        this.state.s57 = this.state.s90 ^ this.state.s57;
        this.state.s57 = this.state.s56 & this.state.s57;
        this.state.s57 = this.state.s143 ^ this.state.s57;
        this.state.s51 = this.state.s57 ^ this.state.s51;
        // s57 = s91 ^ (s38 & s30) uses s91 before s91 itself is rewritten on the next line.
        this.state.s57 = this.state.s38 & this.state.s30;
        this.state.s57 = this.state.s91 ^ this.state.s57;
        this.state.s91 = this.state.s54 & ~this.state.s57;
        this.state.s91 = this.state.s65 ^ this.state.s91;
        this.state.s91 = this.state.s91 & ~this.state.s76;
        this.state.s91 = this.state.s142 ^ this.state.s91;
        this.state.s91 = this.state.s46 | this.state.s91;
        // s57 continues from that value, ORed with s54 and s76, with s148 mixed in, and is then
        // masked by s46.
        this.state.s57 = this.state.s54 | this.state.s57;
        this.state.s57 = this.state.s138 ^ this.state.s57;
        this.state.s57 = this.state.s76 | this.state.s57;
        this.state.s57 = this.state.s148 ^ this.state.s57;
        this.state.s57 = this.state.s57 & ~this.state.s46;
        // s148 and s19 combine with s100 and are folded into s9, which opens the s134 / s63 / s89
        // products.
        this.state.s148 = this.state.s38 & ~this.state.s66;
        this.state.s148 = this.state.s54 | this.state.s148;
        this.state.s148 = this.state.s144 ^ this.state.s148;
        this.state.s19 = this.state.s148 ^ this.state.s19;
        this.state.s100 = this.state.s19 ^ this.state.s100;
        this.state.s9 = this.state.s100 ^ this.state.s9;
        // s100 is s9 ^ s134; s148 and s138 both hold s134 & ~s9; s142 ends as s9 & ~s134 per bit,
        // because s9 ^ (s134 & s9) clears the bits where s134 is 1.
        this.state.s100 = this.state.s9 ^ this.state.s134;
        this.state.s19 = this.state.s100 & ~this.state.s63;
        this.state.s148 = this.state.s134 & ~this.state.s9;
        this.state.s144 = this.state.s148 & this.state.s63;
        this.state.s138 = this.state.s134 & ~this.state.s9;
        this.state.s142 = this.state.s134 & this.state.s9;
        this.state.s142 = this.state.s9 ^ this.state.s142;
        this.state.s19 = this.state.s142 ^ this.state.s19;
        // s19 is masked by s89 and waits there until the s115 group adds more to it.
        this.state.s19 = this.state.s89 & ~this.state.s19;
        // The s133 chain mixes s126, s146 and s150 through s132 and s56 masks, then folds into
        // s55, which gates the opening group's saved terms.
        this.state.s133 = this.state.s38 & ~this.state.s133;
        this.state.s133 = this.state.s126 ^ this.state.s133;
        this.state.s133 = this.state.s132 | this.state.s133;
        this.state.s133 = this.state.s146 ^ this.state.s133;
        this.state.s133 = this.state.s56 & ~this.state.s133;
        this.state.s133 = this.state.s150 ^ this.state.s133;
        this.state.s55 = this.state.s133 ^ this.state.s55;
        // s140 still holds (s31 & s63) ^ (s39 & s31); masking with s55 and mixing in s153 turns it
        // into a term masked by s47.
        this.state.s140 = this.state.s140 & this.state.s55;
        this.state.s140 = this.state.s153 ^ this.state.s140;
        this.state.s140 = this.state.s47 & ~this.state.s140;
        // s179 is still s39 & ~(s63 & ~s31), and this mixes it with s55 before folding into s85.
        this.state.s179 = this.state.s55 | this.state.s179;
        this.state.s179 = this.state.s153 ^ this.state.s179;
        this.state.s85 = this.state.s179 ^ this.state.s85;
        this.state.s58 = this.state.s58 & ~this.state.s55;
        this.state.s58 = this.state.s147 ^ this.state.s58;
        this.state.s58 = this.state.s47 & this.state.s58;
        // s180 still holds its opening-group value here; it is rewritten a few dozen lines down,
        // so this read has to come first.
        this.state.s179 = this.state.s180 & this.state.s55;
        this.state.s179 = this.state.s160 ^ this.state.s179;
        this.state.s140 = this.state.s179 ^ this.state.s140;
        this.state.s140 = this.state.s89 & ~this.state.s140;
        this.state.s140 = this.state.s85 ^ this.state.s140;
        // s86 takes the combined s140 word by XOR; s86 later masks many steps in the s24 group.
        this.state.s86 = this.state.s140 ^ this.state.s86;
        // s140 is reused as s63 ^ (s55 & s147) and feeds the s184 chain.
        this.state.s140 = this.state.s55 & this.state.s147;
        this.state.s140 = this.state.s63 ^ this.state.s140;
        // s187 is read here in its opening-group value s184 ^ s39 before it is rebuilt step by
        // step.
        this.state.s187 = this.state.s55 & ~this.state.s187;
        this.state.s187 = this.state.s8 ^ this.state.s187;
        this.state.s187 = this.state.s47 & ~this.state.s187;
        this.state.s184 = this.state.s184 & this.state.s55;
        this.state.s184 = this.state.s182 ^ this.state.s184;
        this.state.s184 = this.state.s47 & ~this.state.s184;
        this.state.s184 = this.state.s140 ^ this.state.s184;
        this.state.s140 = this.state.s183 & this.state.s55;
        this.state.s140 = this.state.s185 ^ this.state.s140;
        this.state.s140 = this.state.s47 & this.state.s140;
        // s185 = s95 ^ (s55 | s63) and s182 = s155 ^ (s55 & ~s95), then s182 is masked by s47 and
        // s185 is mixed into it.
        this.state.s185 = this.state.s55 | this.state.s63;
        this.state.s185 = this.state.s95 ^ this.state.s185;
        this.state.s182 = this.state.s55 & ~this.state.s95;
        this.state.s182 = this.state.s155 ^ this.state.s182;
        this.state.s182 = this.state.s47 & this.state.s182;
        this.state.s182 = this.state.s185 ^ this.state.s182;
        // s186 and s180 are rewritten from their own opening-group values, masked by s55.
        this.state.s186 = this.state.s186 & ~this.state.s55;
        this.state.s186 = this.state.s147 ^ this.state.s186;
        this.state.s180 = this.state.s55 & ~this.state.s180;
        this.state.s180 = this.state.s63 ^ this.state.s180;
        // s187 ends as s182 ^ (s89 & ~s187') ^ s56, with s56 still at its entry value; it is
        // paired with s22 and s14 further down.
        this.state.s187 = this.state.s180 ^ this.state.s187;
        this.state.s187 = this.state.s89 & ~this.state.s187;
        this.state.s187 = this.state.s182 ^ this.state.s187;
        this.state.s187 = this.state.s187 ^ this.state.s56;
        // s178 and s58 combine and wait for the s183 chain.
        this.state.s178 = this.state.s55 & ~this.state.s178;
        this.state.s178 = this.state.s95 ^ this.state.s178;
        this.state.s58 = this.state.s178 ^ this.state.s58;
        // s18 still holds s39 & s31 & s63; with s55 and s48 it joins s140, is masked by s89 and
        // ends in s10 by XOR.
        this.state.s18 = this.state.s18 & this.state.s55;
        this.state.s18 = this.state.s48 ^ this.state.s18;
        this.state.s140 = this.state.s18 ^ this.state.s140;
        this.state.s140 = this.state.s89 & ~this.state.s140;
        this.state.s140 = this.state.s184 ^ this.state.s140;
        this.state.s10 = this.state.s140 ^ this.state.s10;
        // The s183 chain uses s181 and s186 and ends in s124 by XOR; reads of s124 after this see
        // the new word.
        this.state.s183 = this.state.s183 & this.state.s55;
        this.state.s183 = this.state.s181 ^ this.state.s183;
        this.state.s183 = this.state.s47 & ~this.state.s183;
        this.state.s183 = this.state.s186 ^ this.state.s183;
        this.state.s183 = this.state.s89 & this.state.s183;
        this.state.s183 = this.state.s58 ^ this.state.s183;
        this.state.s124 = this.state.s183 ^ this.state.s124;
        // s96, s68, s131 and s104 feed s166 and then s57, which is folded into s129; reads of s129
        // before this saw its entry value.
        this.state.s96 = this.state.s38 & ~this.state.s96;
        this.state.s96 = this.state.s68 ^ this.state.s96;
        this.state.s96 = this.state.s96 & ~this.state.s132;
        this.state.s68 = this.state.s38 & ~this.state.s30;
        this.state.s68 = this.state.s139 ^ this.state.s68;
        this.state.s68 = this.state.s68 & this.state.s54;
        this.state.s68 = this.state.s131 ^ this.state.s68;
        this.state.s131 = this.state.s38 & ~this.state.s164;
        this.state.s131 = this.state.s125 ^ this.state.s131;
        this.state.s104 = this.state.s131 ^ this.state.s104;
        this.state.s166 = this.state.s104 ^ this.state.s166;
        this.state.s57 = this.state.s166 ^ this.state.s57;
        this.state.s129 = this.state.s57 ^ this.state.s129;
        // s125 and s91 end in s121 by XOR; s91 and s125 are then reused at once for s121 | s33 and
        // s154 & ~s121.
        this.state.s125 = this.state.s38 & this.state.s125;
        this.state.s125 = this.state.s30 ^ this.state.s125;
        this.state.s125 = this.state.s54 | this.state.s125;
        this.state.s125 = this.state.s3 ^ this.state.s125;
        this.state.s125 = this.state.s125 & ~this.state.s76;
        this.state.s125 = this.state.s68 ^ this.state.s125;
        this.state.s91 = this.state.s125 ^ this.state.s91;
        this.state.s121 = this.state.s91 ^ this.state.s121;
        this.state.s91 = this.state.s121 | this.state.s33;
        this.state.s125 = this.state.s154 & ~this.state.s121;
        // s66 takes s38 & ~s66 from its entry value; the chain through s128 and s27 ends in s61 by
        // XOR.
        this.state.s66 = this.state.s38 & ~this.state.s66;
        this.state.s66 = this.state.s127 ^ this.state.s66;
        this.state.s128 = this.state.s66 ^ this.state.s128;
        this.state.s128 = this.state.s76 | this.state.s128;
        this.state.s128 = this.state.s111 ^ this.state.s128;
        this.state.s27 = this.state.s128 ^ this.state.s27;
        this.state.s61 = this.state.s27 ^ this.state.s61;
        // Products of s61 with s7, s37, s31, s15, s78, s137 and s165 follow. s128, s66, s48 and
        // s185 each start from s61 & s7, and these terms are then used across the s29 group.
        this.state.s27 = this.state.s61 & ~this.state.s7;
        this.state.s128 = this.state.s61 & this.state.s7;
        this.state.s128 = this.state.s37 ^ this.state.s128;
        this.state.s111 = this.state.s61 & this.state.s137;
        this.state.s66 = this.state.s61 & this.state.s7;
        this.state.s66 = this.state.s141 ^ this.state.s66;
        // s127 = s31 & ~s61; s181 further down, s31 & ~(s61 & s31), equals it per bit, and s139 =
        // (s61 | s31) & ~s31 equals s61 & ~s31.
        this.state.s127 = this.state.s31 & ~this.state.s61;
        this.state.s68 = this.state.s61 & ~this.state.s15;
        this.state.s3 = this.state.s61 & this.state.s78;
        this.state.s3 = this.state.s137 ^ this.state.s3;
        this.state.s57 = this.state.s61 & ~this.state.s7;
        this.state.s57 = this.state.s137 ^ this.state.s57;
        this.state.s166 = this.state.s61 & ~this.state.s37;
        this.state.s166 = this.state.s141 ^ this.state.s166;
        this.state.s104 = this.state.s52 ^ this.state.s61;
        this.state.s131 = this.state.s61 | this.state.s31;
        this.state.s139 = this.state.s131 & ~this.state.s31;
        this.state.s183 = this.state.s15 | this.state.s131;
        this.state.s58 = this.state.s131 & ~this.state.s15;
        this.state.s186 = this.state.s61 & this.state.s31;
        this.state.s181 = this.state.s31 & ~this.state.s186;
        this.state.s140 = this.state.s181 & ~this.state.s15;
        this.state.s184 = this.state.s15 | this.state.s181;
        this.state.s18 = this.state.s141 ^ this.state.s61;
        this.state.s48 = this.state.s61 & this.state.s7;
        this.state.s178 = this.state.s61 ^ this.state.s31;
        // s137 still holds s7 & s37 for s95 and s147 here; it is replaced by s113 ^ (s38 & ~s30)
        // only after these reads.
        this.state.s95 = this.state.s61 & ~this.state.s137;
        this.state.s95 = this.state.s7 ^ this.state.s95;
        this.state.s52 = this.state.s61 & ~this.state.s52;
        this.state.s52 = this.state.s37 ^ this.state.s52;
        this.state.s182 = this.state.s61 & this.state.s78;
        this.state.s182 = this.state.s7 ^ this.state.s182;
        this.state.s180 = this.state.s61 & ~this.state.s31;
        this.state.s180 = this.state.s180 & ~this.state.s15;
        this.state.s147 = this.state.s61 & this.state.s165;
        this.state.s147 = this.state.s137 ^ this.state.s147;
        this.state.s185 = this.state.s61 & this.state.s7;
        this.state.s185 = this.state.s137 ^ this.state.s185;
        // s96 and s17 combine with the new s137 and are folded into s29, which drives the
        // following products masked by s53 and s45.
        this.state.s137 = this.state.s38 & ~this.state.s30;
        this.state.s137 = this.state.s113 ^ this.state.s137;
        this.state.s96 = this.state.s137 ^ this.state.s96;
        this.state.s17 = this.state.s96 ^ this.state.s17;
        this.state.s29 = this.state.s17 ^ this.state.s29;
        this.state.s17 = this.state.s29 & ~this.state.s7;
        this.state.s17 = this.state.s128 ^ this.state.s17;
        // Each term in this group is usually shaped as (a & ~s29) ^ b, masked by s53 and then by
        // s45, and folded into one of s2, s159, s4 or s22.
        this.state.s182 = this.state.s182 & ~this.state.s29;
        this.state.s182 = this.state.s18 ^ this.state.s182;
        this.state.s18 = this.state.s111 & ~this.state.s29;
        this.state.s18 = this.state.s37 ^ this.state.s18;
        this.state.s18 = this.state.s18 & ~this.state.s53;
        this.state.s147 = this.state.s147 & ~this.state.s29;
        this.state.s147 = this.state.s48 ^ this.state.s147;
        this.state.s141 = this.state.s141 | this.state.s29;
        this.state.s141 = this.state.s66 ^ this.state.s141;
        this.state.s141 = this.state.s141 & ~this.state.s53;
        this.state.s66 = this.state.s185 & ~this.state.s29;
        this.state.s66 = this.state.s78 ^ this.state.s66;
        this.state.s66 = this.state.s66 & ~this.state.s53;
        this.state.s78 = this.state.s165 & ~this.state.s29;
        this.state.s78 = this.state.s185 ^ this.state.s78;
        this.state.s78 = this.state.s78 & ~this.state.s53;
        this.state.s78 = this.state.s147 ^ this.state.s78;
        this.state.s78 = this.state.s45 & ~this.state.s78;
        this.state.s147 = this.state.s29 & ~this.state.s7;
        this.state.s147 = this.state.s165 ^ this.state.s147;
        this.state.s165 = this.state.s3 & ~this.state.s29;
        this.state.s165 = this.state.s52 ^ this.state.s165;
        this.state.s66 = this.state.s165 ^ this.state.s66;
        this.state.s66 = this.state.s45 & ~this.state.s66;
        this.state.s165 = this.state.s21 & ~this.state.s29;
        this.state.s52 = this.state.s29 | this.state.s104;
        this.state.s52 = this.state.s52 & ~this.state.s53;
        this.state.s166 = this.state.s166 | this.state.s29;
        this.state.s166 = this.state.s57 ^ this.state.s166;
        this.state.s166 = this.state.s53 | this.state.s166;
        this.state.s166 = this.state.s17 ^ this.state.s166;
        this.state.s78 = this.state.s166 ^ this.state.s78;
        // s2 takes the combined s166 ^ s78 word by XOR.
        this.state.s2 = this.state.s78 ^ this.state.s2;
        this.state.s78 = this.state.s29 & this.state.s27;
        this.state.s78 = this.state.s78 & ~this.state.s53;
        this.state.s78 = this.state.s147 ^ this.state.s78;
        this.state.s78 = this.state.s45 & ~this.state.s78;
        this.state.s147 = this.state.s95 & ~this.state.s29;
        this.state.s147 = this.state.s128 ^ this.state.s147;
        this.state.s52 = this.state.s147 ^ this.state.s52;
        this.state.s66 = this.state.s52 ^ this.state.s66;
        // s159 takes s52 ^ s66; it later pairs with s32 and s76.
        this.state.s159 = this.state.s66 ^ this.state.s159;
        this.state.s111 = this.state.s29 & ~this.state.s111;
        this.state.s111 = this.state.s95 ^ this.state.s111;
        this.state.s18 = this.state.s111 ^ this.state.s18;
        this.state.s104 = this.state.s29 & ~this.state.s104;
        this.state.s104 = this.state.s128 ^ this.state.s104;
        this.state.s141 = this.state.s104 ^ this.state.s141;
        this.state.s141 = this.state.s45 & ~this.state.s141;
        this.state.s141 = this.state.s18 ^ this.state.s141;
        // s4 takes s141; it later pairs with s50 and s26.
        this.state.s4 = this.state.s141 ^ this.state.s4;
        this.state.s27 = this.state.s29 & this.state.s27;
        this.state.s27 = this.state.s3 ^ this.state.s27;
        this.state.s27 = this.state.s53 | this.state.s27;
        this.state.s27 = this.state.s182 ^ this.state.s27;
        this.state.s78 = this.state.s27 ^ this.state.s78;
        // s22 takes the s27 / s78 combination and is paired with s187 below.
        this.state.s22 = this.state.s78 ^ this.state.s22;
        // Two-input functions of s187 and s22: s78 is OR, s27 XOR, s182 = s187 & ~s22, s3 equals
        // s187 | s22, s141 = s22 & ~s187, and s18 and s104 both equal s22 & s187. For s187=1 and
        // s22=0 the results are 1, 1, 1, 1, 0, 0, 0.
        this.state.s78 = this.state.s187 | this.state.s22;
        this.state.s27 = this.state.s187 ^ this.state.s22;
        this.state.s182 = this.state.s187 & ~this.state.s22;
        this.state.s3 = this.state.s182 | this.state.s22;
        this.state.s141 = this.state.s22 & ~this.state.s187;
        this.state.s18 = this.state.s22 & ~this.state.s141;
        this.state.s104 = this.state.s22 & this.state.s187;
        // Reads s0 as masked at the start; the chain through s71, s114 and s102 ends in s44, which
        // is paired with s132 below.
        this.state.s71 = this.state.s0 ^ this.state.s71;
        this.state.s114 = this.state.s71 ^ this.state.s114;
        this.state.s114 = this.state.s117 & ~this.state.s114;
        this.state.s114 = this.state.s94 ^ this.state.s114;
        this.state.s102 = this.state.s114 ^ this.state.s102;
        this.state.s44 = this.state.s102 ^ this.state.s44;
        // s114 and s102 both become (s44 & ~s132) & ~s122; s122 here is still its entry value and
        // is not rewritten until the s93 chain.
        this.state.s102 = this.state.s44 & ~this.state.s132;
        this.state.s114 = this.state.s102 & ~this.state.s122;
        this.state.s102 = this.state.s102 & ~this.state.s122;
        // s71 = s94 ^ (s122 | s94) equals s122 & ~s94 per bit, with s94 = s132 | s44.
        this.state.s94 = this.state.s132 | this.state.s44;
        this.state.s71 = this.state.s122 | this.state.s94;
        this.state.s71 = this.state.s94 ^ this.state.s71;
        this.state.s82 = this.state.s71 ^ this.state.s82;
        this.state.s82 = this.state.s36 | this.state.s82;
        this.state.s71 = this.state.s94 & ~this.state.s132;
        this.state.s71 = this.state.s122 | this.state.s71;
        this.state.s102 = this.state.s94 ^ this.state.s102;
        this.state.s102 = this.state.s56 & ~this.state.s102;
        this.state.s102 = this.state.s132 ^ this.state.s102;
        this.state.s162 = this.state.s102 ^ this.state.s162;
        this.state.s162 = this.state.s108 | this.state.s162;
        this.state.s102 = this.state.s132 & ~this.state.s44;
        this.state.s99 = this.state.s102 ^ this.state.s99;
        this.state.s99 = this.state.s56 & this.state.s99;
        this.state.s82 = this.state.s99 ^ this.state.s82;
        this.state.s82 = this.state.s82 & ~this.state.s108;
        this.state.s99 = this.state.s102 & ~this.state.s122;
        this.state.s99 = this.state.s99 & ~this.state.s56;
        this.state.s99 = this.state.s36 | this.state.s99;
        this.state.s102 = this.state.s102 & ~this.state.s122;
        this.state.s102 = this.state.s94 ^ this.state.s102;
        this.state.s101 = this.state.s102 ^ this.state.s101;
        this.state.s101 = this.state.s36 | this.state.s101;
        // s102 is s44 ^ s132; s0, whose entry value was consumed above, is replaced by s94 ^ (s122
        // | s102).
        this.state.s102 = this.state.s44 ^ this.state.s132;
        this.state.s0 = this.state.s122 | this.state.s102;
        this.state.s0 = this.state.s94 ^ this.state.s0;
        this.state.s128 = this.state.s56 & ~this.state.s0;
        this.state.s114 = this.state.s102 ^ this.state.s114;
        this.state.s114 = this.state.s56 | this.state.s114;
        this.state.s111 = this.state.s44 & this.state.s132;
        this.state.s72 = this.state.s111 ^ this.state.s72;
        this.state.s72 = this.state.s36 | this.state.s72;
        this.state.s95 = this.state.s111 & ~this.state.s122;
        this.state.s95 = this.state.s94 ^ this.state.s95;
        this.state.s95 = this.state.s36 | this.state.s95;
        // s66 = s111 ^ (s122 | s111) equals s122 & ~s111, where s111 = s44 & s132.
        this.state.s66 = this.state.s122 | this.state.s111;
        this.state.s66 = this.state.s111 ^ this.state.s66;
        this.state.s163 = this.state.s66 ^ this.state.s163;
        this.state.s163 = this.state.s36 | this.state.s163;
        this.state.s66 = this.state.s111 & this.state.s56;
        this.state.s52 = this.state.s122 | this.state.s111;
        this.state.s52 = this.state.s102 ^ this.state.s52;
        this.state.s66 = this.state.s52 ^ this.state.s66;
        this.state.s99 = this.state.s66 ^ this.state.s99;
        this.state.s66 = this.state.s132 & ~this.state.s111;
        this.state.s52 = this.state.s122 | this.state.s66;
        this.state.s52 = this.state.s56 & ~this.state.s52;
        this.state.s147 = this.state.s122 | this.state.s66;
        this.state.s147 = this.state.s94 ^ this.state.s147;
        this.state.s52 = this.state.s147 ^ this.state.s52;
        this.state.s95 = this.state.s52 ^ this.state.s95;
        this.state.s95 = this.state.s95 & ~this.state.s108;
        // s71, s156, s72 and s162 combine and are folded into s23, which drives the next group of
        // products masked by s7, s39 and s15.
        this.state.s71 = this.state.s66 ^ this.state.s71;
        this.state.s156 = this.state.s71 ^ this.state.s156;
        this.state.s72 = this.state.s156 ^ this.state.s72;
        this.state.s162 = this.state.s72 ^ this.state.s162;
        this.state.s23 = this.state.s162 ^ this.state.s23;
        this.state.s162 = this.state.s139 ^ this.state.s23;
        this.state.s72 = this.state.s15 | this.state.s162;
        this.state.s156 = this.state.s162 & this.state.s15;
        this.state.s156 = this.state.s162 ^ this.state.s156;
        this.state.s156 = this.state.s7 & ~this.state.s156;
        this.state.s162 = this.state.s23 & ~this.state.s186;
        this.state.s162 = this.state.s131 ^ this.state.s162;
        this.state.s68 = this.state.s162 ^ this.state.s68;
        this.state.s68 = this.state.s7 & ~this.state.s68;
        this.state.s66 = this.state.s23 & this.state.s178;
        this.state.s66 = this.state.s131 ^ this.state.s66;
        this.state.s66 = this.state.s15 | this.state.s66;
        this.state.s52 = this.state.s23 & ~this.state.s131;
        this.state.s52 = this.state.s127 ^ this.state.s52;
        this.state.s72 = this.state.s52 ^ this.state.s72;
        this.state.s72 = this.state.s7 & ~this.state.s72;
        this.state.s52 = this.state.s23 & this.state.s61;
        this.state.s66 = this.state.s52 ^ this.state.s66;
        this.state.s72 = this.state.s66 ^ this.state.s72;
        this.state.s72 = this.state.s39 & this.state.s72;
        this.state.s66 = this.state.s23 & ~this.state.s186;
        this.state.s66 = this.state.s127 ^ this.state.s66;
        this.state.s180 = this.state.s66 ^ this.state.s180;
        this.state.s68 = this.state.s180 ^ this.state.s68;
        this.state.s68 = this.state.s39 & this.state.s68;
        this.state.s180 = this.state.s23 & this.state.s61;
        this.state.s180 = this.state.s31 ^ this.state.s180;
        this.state.s140 = this.state.s180 ^ this.state.s140;
        this.state.s140 = this.state.s7 & this.state.s140;
        this.state.s180 = this.state.s23 & ~this.state.s131;
        this.state.s180 = this.state.s139 ^ this.state.s180;
        this.state.s140 = this.state.s180 ^ this.state.s140;
        this.state.s140 = this.state.s39 & ~this.state.s140;
        this.state.s178 = this.state.s23 & ~this.state.s178;
        this.state.s178 = this.state.s186 ^ this.state.s178;
        this.state.s58 = this.state.s178 ^ this.state.s58;
        this.state.s178 = this.state.s23 & this.state.s131;
        this.state.s178 = this.state.s181 ^ this.state.s178;
        this.state.s184 = this.state.s178 ^ this.state.s184;
        this.state.s184 = this.state.s7 & this.state.s184;
        this.state.s83 = this.state.s178 ^ this.state.s83;
        this.state.s81 = this.state.s83 ^ this.state.s81;
        this.state.s140 = this.state.s81 ^ this.state.s140;
        // s140 takes s122 by XOR while s122 still holds its entry value.
        this.state.s140 = this.state.s140 ^ this.state.s122;
        // s81 = (s23 & s61) ^ s61 equals s61 & ~s23, which is then masked by s15 and s7 before s58
        // is mixed in.
        this.state.s81 = this.state.s23 & this.state.s61;
        this.state.s81 = this.state.s61 ^ this.state.s81;
        this.state.s81 = this.state.s81 & this.state.s15;
        this.state.s81 = this.state.s7 & ~this.state.s81;
        this.state.s81 = this.state.s58 ^ this.state.s81;
        this.state.s58 = this.state.s23 & ~this.state.s131;
        this.state.s58 = this.state.s131 ^ this.state.s58;
        this.state.s183 = this.state.s58 ^ this.state.s183;
        this.state.s183 = this.state.s7 & this.state.s183;
        this.state.s183 = this.state.s39 & ~this.state.s183;
        this.state.s183 = this.state.s81 ^ this.state.s183;
        // s32 takes the s183 chain; s183, s81 and s58 all become s32 & ~s159, s131 = (s159 | s32)
        // ^ s32 equals s159 & ~s32, and s83 = s159 | s32.
        this.state.s32 = this.state.s183 ^ this.state.s32;
        this.state.s183 = this.state.s32 & ~this.state.s159;
        this.state.s81 = this.state.s32 & ~this.state.s159;
        this.state.s58 = this.state.s32 & ~this.state.s159;
        this.state.s131 = this.state.s159 | this.state.s32;
        this.state.s131 = this.state.s32 ^ this.state.s131;
        this.state.s83 = this.state.s159 | this.state.s32;
        this.state.s178 = this.state.s23 & ~this.state.s61;
        this.state.s178 = this.state.s139 ^ this.state.s178;
        this.state.s139 = this.state.s178 ^ this.state.s15;
        this.state.s184 = this.state.s139 ^ this.state.s184;
        this.state.s68 = this.state.s184 ^ this.state.s68;
        // s50 takes the s68 chain by XOR; then pairwise functions of s4 and s50 follow: s68 OR,
        // s184 AND, s139 XOR, s181 = s4 & ~s50, s186 equal to s4 & s50, s180 = s50 & ~s4, s66
        // equal to s4 | s50.
        this.state.s50 = this.state.s68 ^ this.state.s50;
        this.state.s68 = this.state.s4 | this.state.s50;
        this.state.s184 = this.state.s50 & this.state.s4;
        this.state.s139 = this.state.s50 ^ this.state.s4;
        this.state.s181 = this.state.s4 & ~this.state.s50;
        this.state.s186 = this.state.s4 & ~this.state.s181;
        this.state.s180 = this.state.s50 & ~this.state.s4;
        this.state.s66 = this.state.s4 | this.state.s180;
        // s178, s156 and s72 combine and are folded into s54; reads of s54 above saw its entry
        // value.
        this.state.s178 = this.state.s15 | this.state.s178;
        this.state.s178 = this.state.s162 ^ this.state.s178;
        this.state.s156 = this.state.s178 ^ this.state.s156;
        this.state.s72 = this.state.s156 ^ this.state.s72;
        this.state.s54 = this.state.s72 ^ this.state.s54;
        // Last reads of s56 before it is reused; s71 and s163 finish their chains and s117 takes
        // s163 by XOR.
        this.state.s71 = this.state.s56 | this.state.s71;
        this.state.s71 = this.state.s0 ^ this.state.s71;
        this.state.s71 = this.state.s71 & ~this.state.s36;
        this.state.s111 = this.state.s56 | this.state.s111;
        this.state.s163 = this.state.s111 ^ this.state.s163;
        this.state.s163 = this.state.s108 | this.state.s163;
        this.state.s163 = this.state.s99 ^ this.state.s163;
        this.state.s117 = this.state.s163 ^ this.state.s117;
        // Products of s117 with s134 and s11, masked by s161, s41 and s129 (the value updated
        // above), follow.
        this.state.s163 = this.state.s117 & ~this.state.s134;
        this.state.s99 = this.state.s163 & ~this.state.s11;
        this.state.s99 = this.state.s117 ^ this.state.s99;
        this.state.s111 = this.state.s161 | this.state.s99;
        this.state.s111 = this.state.s117 ^ this.state.s111;
        this.state.s111 = this.state.s41 | this.state.s111;
        // s56 and s0 both become s163 & ~s161; their earlier values have all been consumed.
        this.state.s56 = this.state.s163 & ~this.state.s161;
        this.state.s0 = this.state.s163 & ~this.state.s161;
        // s158 = s1 ^ (s117 & ~s158), then s1 is overwritten with s129 & s158, so the entry s1 is
        // read only on the first step.
        this.state.s158 = this.state.s117 & ~this.state.s158;
        this.state.s158 = this.state.s1 ^ this.state.s158;
        this.state.s1 = this.state.s129 & this.state.s158;
        this.state.s72 = this.state.s117 | this.state.s67;
        this.state.s72 = this.state.s72 & ~this.state.s129;
        this.state.s72 = this.state.s158 ^ this.state.s72;
        this.state.s158 = this.state.s134 & ~this.state.s117;
        this.state.s156 = this.state.s158 & ~this.state.s11;
        this.state.s178 = this.state.s156 & ~this.state.s161;
        this.state.s156 = this.state.s161 | this.state.s156;
        // s1 becomes (s64 ^ (s117 | s130)) ^ (s129 & s158); s130 is then reused as s134 | s117.
        this.state.s130 = this.state.s117 | this.state.s130;
        this.state.s130 = this.state.s64 ^ this.state.s130;
        this.state.s1 = this.state.s130 ^ this.state.s1;
        this.state.s130 = this.state.s134 | this.state.s117;
        this.state.s162 = this.state.s11 | this.state.s130;
        // s127 = (s161 | s130) ^ s130 equals s161 & ~s130 per bit.
        this.state.s127 = this.state.s161 | this.state.s130;
        this.state.s127 = this.state.s130 ^ this.state.s127;
        // s52, s147 and s17 each start from s130 & ~s11, and each takes a different term
        // afterward.
        this.state.s52 = this.state.s130 & ~this.state.s11;
        this.state.s52 = this.state.s134 ^ this.state.s52;
        this.state.s0 = this.state.s52 ^ this.state.s0;
        this.state.s0 = this.state.s41 | this.state.s0;
        this.state.s52 = this.state.s130 & ~this.state.s11;
        this.state.s147 = this.state.s130 & ~this.state.s11;
        this.state.s94 = this.state.s130 & ~this.state.s117;
        this.state.s166 = this.state.s11 | this.state.s94;
        this.state.s166 = this.state.s163 ^ this.state.s166;
        this.state.s17 = this.state.s130 & ~this.state.s11;
        this.state.s17 = this.state.s161 | this.state.s17;
        this.state.s168 = this.state.s117 & this.state.s168;
        this.state.s168 = this.state.s129 & ~this.state.s168;
        // s57 = s134 & s117 and s96 = s117 & ~s57 (equal to s117 & ~s134) feed s185, s137 and
        // s147.
        this.state.s57 = this.state.s134 & this.state.s117;
        this.state.s185 = this.state.s57 & ~this.state.s11;
        this.state.s185 = this.state.s117 ^ this.state.s185;
        this.state.s48 = this.state.s161 | this.state.s185;
        this.state.s185 = this.state.s185 & this.state.s161;
        this.state.s185 = this.state.s117 ^ this.state.s185;
        this.state.s185 = this.state.s41 | this.state.s185;
        this.state.s96 = this.state.s117 & ~this.state.s57;
        this.state.s137 = this.state.s11 | this.state.s96;
        this.state.s137 = this.state.s130 ^ this.state.s137;
        this.state.s156 = this.state.s137 ^ this.state.s156;
        this.state.s111 = this.state.s156 ^ this.state.s111;
        this.state.s147 = this.state.s96 ^ this.state.s147;
        // s73 takes s147, is masked by s41 and then by s112, and waits for s0.
        this.state.s73 = this.state.s147 ^ this.state.s73;
        this.state.s73 = this.state.s73 & ~this.state.s41;
        this.state.s73 = this.state.s127 ^ this.state.s73;
        this.state.s73 = this.state.s112 & ~this.state.s73;
        this.state.s178 = this.state.s57 ^ this.state.s178;
        this.state.s127 = this.state.s57 & ~this.state.s11;
        this.state.s127 = this.state.s158 ^ this.state.s127;
        this.state.s158 = this.state.s11 | this.state.s117;
        this.state.s158 = this.state.s130 ^ this.state.s158;
        this.state.s158 = this.state.s161 & ~this.state.s158;
        this.state.s158 = this.state.s117 ^ this.state.s158;
        this.state.s158 = this.state.s158 & ~this.state.s41;
        // s6 is masked in place by the new s117 and is read again in the s119 chain.
        this.state.s6 = this.state.s6 & ~this.state.s117;
        // The s74 chain is folded into s42 a second time; reads after this see s42 with both
        // updates applied.
        this.state.s74 = this.state.s117 & this.state.s74;
        this.state.s74 = this.state.s98 ^ this.state.s74;
        this.state.s74 = this.state.s129 & this.state.s74;
        this.state.s74 = this.state.s176 ^ this.state.s74;
        this.state.s74 = this.state.s161 | this.state.s74;
        this.state.s74 = this.state.s1 ^ this.state.s74;
        this.state.s42 = this.state.s74 ^ this.state.s42;
        // s74 and s1 restart from the new s42 with s186 (s4 & s50) and s180 (s50 & ~s4); both are
        // finished at the very end.
        this.state.s74 = this.state.s42 & ~this.state.s186;
        this.state.s74 = this.state.s50 ^ this.state.s74;
        this.state.s74 = this.state.s124 | this.state.s74;
        this.state.s1 = this.state.s42 & ~this.state.s180;
        // s176 = s134 ^ s117 is used in four places below, each masked by s11 or ORed with s161.
        this.state.s176 = this.state.s134 ^ this.state.s117;
        this.state.s98 = this.state.s176 & ~this.state.s11;
        this.state.s98 = this.state.s57 ^ this.state.s98;
        this.state.s48 = this.state.s98 ^ this.state.s48;
        this.state.s185 = this.state.s48 ^ this.state.s185;
        this.state.s162 = this.state.s176 ^ this.state.s162;
        this.state.s17 = this.state.s162 ^ this.state.s17;
        this.state.s0 = this.state.s17 ^ this.state.s0;
        this.state.s73 = this.state.s0 ^ this.state.s73;
        // s14 takes the s73 word; then functions of s14 with s187, s22 and their pairwise results
        // follow. s73 equals s187 & ~s14, s48 equals s14 | s187, and s156 equals s27 & ~s14.
        this.state.s14 = this.state.s73 ^ this.state.s14;
        this.state.s73 = this.state.s14 & this.state.s187;
        this.state.s73 = this.state.s187 ^ this.state.s73;
        this.state.s0 = this.state.s78 ^ this.state.s14;
        this.state.s17 = this.state.s14 & this.state.s187;
        this.state.s17 = this.state.s22 ^ this.state.s17;
        this.state.s162 = this.state.s14 & this.state.s141;
        this.state.s48 = this.state.s14 & ~this.state.s187;
        this.state.s48 = this.state.s187 ^ this.state.s48;
        this.state.s98 = this.state.s14 & this.state.s22;
        this.state.s98 = this.state.s141 ^ this.state.s98;
        this.state.s57 = this.state.s14 & this.state.s182;
        this.state.s57 = this.state.s3 ^ this.state.s57;
        this.state.s3 = this.state.s14 & this.state.s3;
        this.state.s3 = this.state.s104 ^ this.state.s3;
        this.state.s130 = this.state.s14 & ~this.state.s27;
        this.state.s130 = this.state.s141 ^ this.state.s130;
        this.state.s147 = this.state.s14 & ~this.state.s187;
        this.state.s147 = this.state.s22 ^ this.state.s147;
        this.state.s96 = this.state.s14 & ~this.state.s187;
        this.state.s96 = this.state.s182 ^ this.state.s96;
        this.state.s156 = this.state.s14 & this.state.s27;
        this.state.s156 = this.state.s27 ^ this.state.s156;
        this.state.s137 = this.state.s14 & ~this.state.s78;
        this.state.s137 = this.state.s104 ^ this.state.s137;
        this.state.s104 = this.state.s14 & this.state.s187;
        this.state.s104 = this.state.s182 ^ this.state.s104;
        // s182 is reused as s163 ^ (s176 & ~s11) to build s56, then rebuilt as the s105 term.
        this.state.s182 = this.state.s176 & ~this.state.s11;
        this.state.s182 = this.state.s163 ^ this.state.s182;
        this.state.s56 = this.state.s182 ^ this.state.s56;
        this.state.s56 = this.state.s56 & ~this.state.s41;
        this.state.s56 = this.state.s112 & ~this.state.s56;
        this.state.s182 = this.state.s161 | this.state.s176;
        this.state.s182 = this.state.s99 ^ this.state.s182;
        this.state.s182 = this.state.s182 & ~this.state.s41;
        this.state.s182 = this.state.s178 ^ this.state.s182;
        this.state.s182 = this.state.s112 & this.state.s182;
        this.state.s182 = this.state.s111 ^ this.state.s182;
        this.state.s105 = this.state.s182 ^ this.state.s105;
        // s52, s158 and s56 combine and are folded into s36; reads of s36 as a mask above saw its
        // entry value.
        this.state.s52 = this.state.s176 ^ this.state.s52;
        this.state.s52 = this.state.s161 | this.state.s52;
        this.state.s52 = this.state.s166 ^ this.state.s52;
        this.state.s158 = this.state.s52 ^ this.state.s158;
        this.state.s56 = this.state.s158 ^ this.state.s56;
        this.state.s36 = this.state.s56 ^ this.state.s36;
        // s172 and s93 are masked by s117 in place; s93 waits for s175 and s168 in the s93 chain.
        this.state.s172 = this.state.s172 & ~this.state.s117;
        this.state.s93 = this.state.s117 & this.state.s93;
        this.state.s93 = this.state.s129 & this.state.s93;
        this.state.s119 = this.state.s117 & ~this.state.s119;
        this.state.s119 = this.state.s177 ^ this.state.s119;
        this.state.s119 = this.state.s129 & this.state.s119;
        this.state.s119 = this.state.s6 ^ this.state.s119;
        this.state.s119 = this.state.s161 | this.state.s119;
        // The s173 chain ends in s38 by XOR, so reads of s38 after this point see its second
        // update.
        this.state.s173 = this.state.s117 & this.state.s173;
        this.state.s173 = this.state.s97 ^ this.state.s173;
        this.state.s173 = this.state.s129 & this.state.s173;
        this.state.s173 = this.state.s172 ^ this.state.s173;
        this.state.s173 = this.state.s161 | this.state.s173;
        this.state.s173 = this.state.s72 ^ this.state.s173;
        this.state.s38 = this.state.s173 ^ this.state.s38;
        // s173 is rebuilt and folded into s76; pairwise functions of s76, s32 and s159 follow.
        this.state.s173 = this.state.s161 | this.state.s117;
        this.state.s173 = this.state.s127 ^ this.state.s173;
        this.state.s173 = this.state.s41 | this.state.s173;
        this.state.s174 = this.state.s117 & ~this.state.s174;
        this.state.s174 = this.state.s60 ^ this.state.s174;
        this.state.s60 = this.state.s11 | this.state.s117;
        this.state.s60 = this.state.s161 | this.state.s60;
        this.state.s60 = this.state.s94 ^ this.state.s60;
        this.state.s173 = this.state.s60 ^ this.state.s173;
        this.state.s173 = this.state.s112 & ~this.state.s173;
        this.state.s173 = this.state.s185 ^ this.state.s173;
        this.state.s76 = this.state.s173 ^ this.state.s76;
        this.state.s173 = this.state.s32 | this.state.s76;
        this.state.s185 = this.state.s159 | this.state.s173;
        this.state.s173 = this.state.s159 | this.state.s173;
        this.state.s173 = this.state.s76 ^ this.state.s173;
        this.state.s60 = this.state.s76 ^ this.state.s32;
        this.state.s94 = this.state.s159 | this.state.s60;
        this.state.s127 = this.state.s60 & ~this.state.s159;
        this.state.s72 = this.state.s60 ^ this.state.s159;
        this.state.s172 = this.state.s32 & ~this.state.s76;
        // s97 = s32 & ~(s32 & ~s76) equals s32 & s76 before s159 is ORed in; s56 = s32 | s177
        // equals s32 | s76.
        this.state.s97 = this.state.s32 & ~this.state.s172;
        this.state.s97 = this.state.s159 | this.state.s97;
        this.state.s97 = this.state.s172 ^ this.state.s97;
        this.state.s183 = this.state.s172 ^ this.state.s183;
        this.state.s127 = this.state.s172 ^ this.state.s127;
        this.state.s6 = this.state.s76 & this.state.s32;
        this.state.s6 = this.state.s6 ^ this.state.s159;
        this.state.s177 = this.state.s76 & ~this.state.s32;
        this.state.s56 = this.state.s32 | this.state.s177;
        this.state.s94 = this.state.s56 ^ this.state.s94;
        this.state.s56 = this.state.s56 & ~this.state.s159;
        this.state.s56 = this.state.s76 ^ this.state.s56;
        this.state.s158 = this.state.s159 | this.state.s177;
        this.state.s158 = this.state.s60 ^ this.state.s158;
        this.state.s60 = this.state.s177 & ~this.state.s159;
        this.state.s58 = this.state.s177 ^ this.state.s58;
        // The s171 chain with s119 ends in s24 by XOR; the read of s24 at the start of the method
        // saw its entry value.
        this.state.s171 = this.state.s117 & ~this.state.s171;
        this.state.s171 = this.state.s154 ^ this.state.s171;
        this.state.s171 = this.state.s129 & ~this.state.s171;
        this.state.s171 = this.state.s174 ^ this.state.s171;
        this.state.s119 = this.state.s171 ^ this.state.s119;
        this.state.s24 = this.state.s119 ^ this.state.s24;
        // Combines the s76 / s32 / s159 terms with s24; most results are masked by s86 and reused
        // within this group.
        this.state.s173 = this.state.s173 & ~this.state.s24;
        this.state.s173 = this.state.s72 ^ this.state.s173;
        this.state.s119 = this.state.s131 & this.state.s24;
        this.state.s119 = this.state.s83 ^ this.state.s119;
        this.state.s119 = this.state.s86 & ~this.state.s119;
        this.state.s56 = this.state.s24 | this.state.s56;
        this.state.s81 = this.state.s24 & ~this.state.s81;
        this.state.s81 = this.state.s94 ^ this.state.s81;
        this.state.s131 = this.state.s131 & this.state.s24;
        this.state.s131 = this.state.s185 ^ this.state.s131;
        this.state.s119 = this.state.s131 ^ this.state.s119;
        this.state.s131 = this.state.s172 & ~this.state.s24;
        this.state.s131 = this.state.s172 ^ this.state.s131;
        this.state.s131 = this.state.s86 & ~this.state.s131;
        this.state.s131 = this.state.s81 ^ this.state.s131;
        this.state.s158 = this.state.s24 & ~this.state.s158;
        this.state.s158 = this.state.s72 ^ this.state.s158;
        this.state.s83 = this.state.s24 & ~this.state.s83;
        this.state.s83 = this.state.s127 ^ this.state.s83;
        this.state.s83 = this.state.s86 & ~this.state.s83;
        this.state.s83 = this.state.s56 ^ this.state.s83;
        this.state.s172 = this.state.s24 & ~this.state.s172;
        this.state.s172 = this.state.s76 ^ this.state.s172;
        this.state.s172 = this.state.s86 & ~this.state.s172;
        this.state.s172 = this.state.s173 ^ this.state.s172;
        this.state.s97 = this.state.s97 ^ this.state.s24;
        this.state.s173 = this.state.s24 & ~this.state.s6;
        this.state.s173 = this.state.s76 ^ this.state.s173;
        this.state.s173 = this.state.s173 & this.state.s86;
        this.state.s173 = this.state.s97 ^ this.state.s173;
        this.state.s6 = this.state.s24 | this.state.s6;
        this.state.s6 = this.state.s72 ^ this.state.s6;
        this.state.s6 = this.state.s86 & ~this.state.s6;
        this.state.s72 = this.state.s32 | this.state.s24;
        this.state.s58 = this.state.s58 & this.state.s24;
        this.state.s58 = this.state.s183 ^ this.state.s58;
        this.state.s58 = this.state.s86 & ~this.state.s58;
        this.state.s58 = this.state.s158 ^ this.state.s58;
        this.state.s158 = this.state.s24 & ~this.state.s32;
        this.state.s60 = this.state.s60 & this.state.s24;
        this.state.s60 = this.state.s32 ^ this.state.s60;
        this.state.s6 = this.state.s60 ^ this.state.s6;
        this.state.s60 = this.state.s24 & ~this.state.s32;
        // s175 and s64 build s93, which ends with s44 XORed in, using the s44 value from the s132
        // group.
        this.state.s175 = this.state.s117 & this.state.s175;
        this.state.s175 = this.state.s136 ^ this.state.s175;
        this.state.s93 = this.state.s175 ^ this.state.s93;
        this.state.s93 = this.state.s93 & ~this.state.s161;
        this.state.s64 = this.state.s117 & ~this.state.s64;
        this.state.s64 = this.state.s167 ^ this.state.s64;
        this.state.s168 = this.state.s64 ^ this.state.s168;
        this.state.s93 = this.state.s168 ^ this.state.s93;
        this.state.s93 = this.state.s93 ^ this.state.s44;
        // s122 is rewritten here from s102 ^ (s44 & ~s122); the folded chain ends in s115 by XOR.
        this.state.s122 = this.state.s44 & ~this.state.s122;
        this.state.s122 = this.state.s102 ^ this.state.s122;
        this.state.s114 = this.state.s122 ^ this.state.s114;
        this.state.s71 = this.state.s114 ^ this.state.s71;
        this.state.s95 = this.state.s71 ^ this.state.s95;
        this.state.s115 = this.state.s95 ^ this.state.s115;
        // Functions of s9, s115 and s134 masked by s63, s89 and s112 follow; the results feed s30,
        // s40, s12 and s26.
        this.state.s95 = this.state.s9 & ~this.state.s115;
        this.state.s71 = this.state.s134 & this.state.s95;
        this.state.s114 = this.state.s115 & this.state.s9;
        this.state.s102 = this.state.s134 & this.state.s114;
        this.state.s102 = this.state.s95 ^ this.state.s102;
        this.state.s102 = this.state.s63 | this.state.s102;
        this.state.s95 = this.state.s9 | this.state.s115;
        this.state.s95 = this.state.s134 & ~this.state.s95;
        this.state.s95 = this.state.s95 & this.state.s63;
        this.state.s95 = this.state.s100 ^ this.state.s95;
        this.state.s100 = this.state.s115 & ~this.state.s9;
        this.state.s44 = this.state.s134 & this.state.s100;
        // s44 = s100 ^ (s134 & s100) equals s100 & ~s134, and is then masked by s63.
        this.state.s44 = this.state.s100 ^ this.state.s44;
        this.state.s44 = this.state.s44 & this.state.s63;
        this.state.s71 = this.state.s100 ^ this.state.s71;
        this.state.s168 = this.state.s63 | this.state.s71;
        this.state.s71 = this.state.s71 & this.state.s63;
        this.state.s100 = this.state.s9 | this.state.s100;
        this.state.s64 = this.state.s134 & this.state.s100;
        this.state.s64 = this.state.s114 ^ this.state.s64;
        this.state.s71 = this.state.s64 ^ this.state.s71;
        this.state.s100 = this.state.s100 ^ this.state.s134;
        this.state.s100 = this.state.s63 & this.state.s100;
        this.state.s100 = this.state.s142 ^ this.state.s100;
        this.state.s100 = this.state.s89 & ~this.state.s100;
        this.state.s142 = this.state.s115 & ~this.state.s63;
        this.state.s142 = this.state.s148 ^ this.state.s142;
        this.state.s142 = this.state.s89 & ~this.state.s142;
        this.state.s142 = this.state.s71 ^ this.state.s142;
        this.state.s142 = this.state.s142 & ~this.state.s112;
        // s71 = s115 ^ s9 is a pivot for the next products with s134.
        this.state.s71 = this.state.s115 ^ this.state.s9;
        this.state.s144 = this.state.s71 ^ this.state.s144;
        this.state.s144 = this.state.s89 & this.state.s144;
        this.state.s144 = this.state.s95 ^ this.state.s144;
        this.state.s95 = this.state.s134 & ~this.state.s71;
        this.state.s95 = this.state.s9 ^ this.state.s95;
        // s148 and s95 both become s63 | s95; s95 keeps changing while s148 waits for s138.
        this.state.s148 = this.state.s63 | this.state.s95;
        this.state.s95 = this.state.s63 | this.state.s95;
        this.state.s64 = this.state.s134 & ~this.state.s71;
        this.state.s64 = this.state.s115 ^ this.state.s64;
        this.state.s95 = this.state.s64 ^ this.state.s95;
        this.state.s95 = this.state.s89 & ~this.state.s95;
        this.state.s95 = this.state.s168 ^ this.state.s95;
        this.state.s95 = this.state.s95 & ~this.state.s112;
        this.state.s168 = this.state.s134 & ~this.state.s71;
        this.state.s168 = this.state.s63 | this.state.s168;
        this.state.s114 = this.state.s134 & ~this.state.s115;
        this.state.s114 = this.state.s71 ^ this.state.s114;
        this.state.s114 = this.state.s114 ^ this.state.s63;
        // s138 takes s115, and the s102, s19 and s95 chains fold into s30.
        this.state.s138 = this.state.s115 ^ this.state.s138;
        this.state.s102 = this.state.s138 ^ this.state.s102;
        this.state.s19 = this.state.s102 ^ this.state.s19;
        this.state.s95 = this.state.s19 ^ this.state.s95;
        this.state.s30 = this.state.s95 ^ this.state.s30;
        // s17 still holds s22 ^ (s14 & s187), now masked by the new s30.
        this.state.s17 = this.state.s17 & ~this.state.s30;
        // The s142 chain ends in s40 by XOR; functions of s40, s24 and s32 follow.
        this.state.s95 = this.state.s89 & this.state.s138;
        this.state.s95 = this.state.s114 ^ this.state.s95;
        this.state.s142 = this.state.s95 ^ this.state.s142;
        this.state.s40 = this.state.s142 ^ this.state.s40;
        this.state.s142 = this.state.s40 ^ this.state.s24;
        this.state.s95 = this.state.s32 | this.state.s40;
        this.state.s95 = this.state.s142 ^ this.state.s95;
        this.state.s114 = this.state.s40 & ~this.state.s24;
        this.state.s19 = this.state.s114 & ~this.state.s32;
        this.state.s102 = this.state.s114 & ~this.state.s32;
        this.state.s167 = this.state.s24 | this.state.s114;
        this.state.s175 = this.state.s167 & ~this.state.s32;
        this.state.s136 = this.state.s167 & ~this.state.s32;
        this.state.s136 = this.state.s24 ^ this.state.s136;
        this.state.s60 = this.state.s114 ^ this.state.s60;
        this.state.s183 = this.state.s114 & ~this.state.s32;
        this.state.s183 = this.state.s24 ^ this.state.s183;
        this.state.s97 = this.state.s40 | this.state.s24;
        this.state.s72 = this.state.s97 ^ this.state.s72;
        this.state.s97 = this.state.s40 & ~this.state.s32;
        this.state.s56 = this.state.s24 & ~this.state.s40;
        this.state.s102 = this.state.s56 ^ this.state.s102;
        this.state.s127 = this.state.s24 & ~this.state.s56;
        this.state.s175 = this.state.s127 ^ this.state.s175;
        this.state.s81 = this.state.s32 | this.state.s127;
        this.state.s81 = this.state.s56 ^ this.state.s81;
        this.state.s185 = this.state.s56 & ~this.state.s32;
        this.state.s185 = this.state.s167 ^ this.state.s185;
        this.state.s167 = this.state.s56 ^ this.state.s32;
        // s94 = s40 ^ (s40 & ~s32) equals s40 & s32 per bit.
        this.state.s94 = this.state.s40 & ~this.state.s32;
        this.state.s94 = this.state.s40 ^ this.state.s94;
        this.state.s171 = this.state.s40 & this.state.s24;
        this.state.s171 = this.state.s171 & ~this.state.s32;
        this.state.s171 = this.state.s127 ^ this.state.s171;
        // s148 and s168 combine through s89 and s112, and the result is folded into s12 by XOR.
        this.state.s148 = this.state.s138 ^ this.state.s148;
        this.state.s148 = this.state.s89 & this.state.s148;
        this.state.s168 = this.state.s138 ^ this.state.s168;
        this.state.s148 = this.state.s168 ^ this.state.s148;
        this.state.s148 = this.state.s148 | this.state.s112;
        this.state.s148 = this.state.s144 ^ this.state.s148;
        this.state.s12 = this.state.s148 ^ this.state.s12;
        // s71, s100 and s148 combine and are folded into s26; the following products pair s26 with
        // s4, s50 and s42, mostly masked by s124 as updated in the middle of the method.
        this.state.s148 = this.state.s134 & this.state.s115;
        this.state.s148 = this.state.s71 ^ this.state.s148;
        this.state.s71 = this.state.s63 & this.state.s148;
        this.state.s71 = this.state.s138 ^ this.state.s71;
        this.state.s100 = this.state.s71 ^ this.state.s100;
        this.state.s148 = this.state.s63 & ~this.state.s148;
        this.state.s148 = this.state.s64 ^ this.state.s148;
        this.state.s148 = this.state.s89 & this.state.s148;
        this.state.s148 = this.state.s44 ^ this.state.s148;
        this.state.s148 = this.state.s112 | this.state.s148;
        this.state.s148 = this.state.s100 ^ this.state.s148;
        this.state.s26 = this.state.s148 ^ this.state.s26;
        // s148 = (s26 & s4) ^ s4 equals s4 & ~s26, and is then masked by s42.
        this.state.s148 = this.state.s26 & this.state.s4;
        this.state.s148 = this.state.s4 ^ this.state.s148;
        this.state.s148 = this.state.s42 & ~this.state.s148;
        this.state.s100 = this.state.s26 & this.state.s180;
        this.state.s100 = this.state.s4 ^ this.state.s100;
        // s44 and s100 get the same value, s42 & ~(s4 ^ (s26 & s180)).
        this.state.s44 = this.state.s42 & ~this.state.s100;
        this.state.s100 = this.state.s42 & ~this.state.s100;
        this.state.s64 = this.state.s4 ^ this.state.s26;
        this.state.s64 = this.state.s42 & ~this.state.s64;
        // s71 = (s26 & s139) ^ s139 equals s139 & ~s26, with s139 = s4 ^ s50.
        this.state.s71 = this.state.s26 & this.state.s139;
        this.state.s71 = this.state.s139 ^ this.state.s71;
        this.state.s138 = this.state.s42 & ~this.state.s26;
        this.state.s144 = this.state.s26 & this.state.s4;
        this.state.s144 = this.state.s186 ^ this.state.s144;
        this.state.s144 = this.state.s42 & ~this.state.s144;
        this.state.s168 = this.state.s26 & ~this.state.s180;
        this.state.s168 = this.state.s181 ^ this.state.s168;
        this.state.s138 = this.state.s168 ^ this.state.s138;
        this.state.s148 = this.state.s168 ^ this.state.s148;
        this.state.s148 = this.state.s148 & ~this.state.s124;
        this.state.s168 = this.state.s26 & ~this.state.s4;
        this.state.s168 = this.state.s181 ^ this.state.s168;
        this.state.s168 = this.state.s42 & this.state.s168;
        // s127 = (s26 & s181) ^ s181 equals s181 & ~s26.
        this.state.s127 = this.state.s26 & this.state.s181;
        this.state.s127 = this.state.s181 ^ this.state.s127;
        this.state.s174 = this.state.s26 & ~this.state.s181;
        this.state.s174 = this.state.s50 ^ this.state.s174;
        this.state.s64 = this.state.s174 ^ this.state.s64;
        this.state.s64 = this.state.s64 & ~this.state.s124;
        // s68 still holds s4 | s50 from the s50 group; this clears bits where s26 or s42 is set
        // before s124 and s138 are mixed in.
        this.state.s68 = this.state.s26 & ~this.state.s68;
        this.state.s68 = this.state.s68 & ~this.state.s42;
        this.state.s68 = this.state.s124 | this.state.s68;
        this.state.s68 = this.state.s138 ^ this.state.s68;
        this.state.s138 = this.state.s26 & this.state.s50;
        this.state.s138 = this.state.s186 ^ this.state.s138;
        this.state.s138 = this.state.s42 & ~this.state.s138;
        this.state.s174 = this.state.s26 & this.state.s4;
        this.state.s174 = this.state.s42 & ~this.state.s174;
        this.state.s174 = this.state.s71 ^ this.state.s174;
        this.state.s174 = this.state.s174 & ~this.state.s124;
        this.state.s177 = this.state.s26 & ~this.state.s181;
        this.state.s177 = this.state.s4 ^ this.state.s177;
        // s1 still holds s42 & ~s180 from after the second s42 update; adding s177 and then
        // folding into s74 completes s74 as the last write of the round.
        this.state.s1 = this.state.s177 ^ this.state.s1;
        this.state.s74 = this.state.s1 ^ this.state.s74;
    }
}
