/*
 * Declares one contract, LobValue. It consists of several hundred int and short constants and a
 * long list of abstract accessors, which an implementing class must supply along with whatever it
 * inherits from ValueAccessor. No method takes an argument, so each result can come only from the
 * state of the object it is called on, and the interface adds no instance state or required call
 * order of its own. Results cover the primitives, BigDecimal, byte arrays, the java.sql temporal
 * types, URL, character and byte streams, XML Source and Result objects, and values typed
 * ColumnValue, ObjectRef or LobValue itself. Four generic readers take their type argument from
 * the caller's assignment target, so a mismatch shows up as a ClassCastException at that call
 * site.
 */
package com.tortetec.nvtkit;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

/**
 * The abstract modifier adds nothing, since every interface is implicitly abstract, and every
 * method below is likewise implicitly public and abstract. Because LobValue extends ValueAccessor,
 * a class implementing it must also implement whatever ValueAccessor declares, and a LobValue can
 * be passed wherever a ValueAccessor is expected.
 */
abstract public interface LobValue extends ValueAccessor {
    /**
     * Every field here is implicitly public, static and final and is initialised with a literal,
     * which makes it a compile-time constant that javac copies into each class reading it.
     * Changing INT_CONST_1 from 2 to 3, for example, has no effect on callers that are already
     * compiled until they are recompiled. These six run consecutively from 2 to 7.
     */
    int INT_CONST_1 = 2;

    int INT_CONST_2 = 3;

    int INT_CONST_3 = 4;

    int INT_CONST_4 = 5;

    int INT_CONST_5 = 6;

    int INT_CONST_6 = 7;

    /**
     * The run restarts at 0 here, so values repeat across groups: INT_CONST_1, INT_CONST_9 and
     * INT_CONST_12 all equal 2. An int compared with INT_CONST_9 cannot tell which of these names
     * produced it, so the group a value belongs to has to be known from context.
     */
    int INT_CONST_7 = 0;

    int INT_CONST_8 = 1;

    int INT_CONST_9 = 2;

    int INT_CONST_10 = 0;

    int INT_CONST_11 = 1;

    int INT_CONST_12 = 2;

    int INT_CONST_13 = 3;

    /**
     * These are typed short rather than int. As constants within the short range, they can be
     * assigned to a short variable without a cast. Arithmetic on them still yields an int:
     * SHORT_CONST_17 + 1 gives the int 4, which needs an explicit cast to go back into a short.
     */
    short SHORT_CONST_14 = 0;

    short SHORT_CONST_15 = 1;

    short SHORT_CONST_16 = 2;

    short SHORT_CONST_17 = 3;

    /**
     * A second short run starts again at 0 and stops at 2, one below the previous run's top value
     * of 3, so SHORT_CONST_18 equals SHORT_CONST_14 and SHORT_CONST_20 equals SHORT_CONST_16.
     */
    short SHORT_CONST_18 = 0;

    short SHORT_CONST_19 = 1;

    short SHORT_CONST_20 = 2;

    /**
     * INT_CONST_22 and INT_CONST_23 both hold 2. Compile-time constants can label switch cases,
     * but a switch that uses both of these as labels will not compile, because the two labels
     * resolve to the same value.
     */
    int INT_CONST_21 = 1;

    int INT_CONST_22 = 2;

    int INT_CONST_23 = 2;

    int INT_CONST_24 = 0;

    int INT_CONST_25 = 1;

    int INT_CONST_26 = 2;

    int INT_CONST_27 = 0;

    /**
     * This pair does not ascend: INT_CONST_28 is 5 and INT_CONST_29 is 3. Ordering by constant
     * name and ordering by value therefore disagree, so code that sorts or range-checks has to go
     * by the values themselves.
     */
    int INT_CONST_28 = 5;

    int INT_CONST_29 = 3;

    int INT_CONST_30 = 0;

    int INT_CONST_31 = 1;

    int INT_CONST_32 = 2;

    int INT_CONST_33 = 0;

    int INT_CONST_34 = 1;

    int INT_CONST_35 = 2;

    int INT_CONST_36 = 0;

    int INT_CONST_37 = 1;

    int INT_CONST_38 = 2;

    int INT_CONST_39 = 0;

    int INT_CONST_40 = 1;

    int INT_CONST_41 = 2;

    int INT_CONST_42 = 0;

    int INT_CONST_43 = 1;

    int INT_CONST_44 = 2;

    int INT_CONST_45 = 0;

    int INT_CONST_46 = 1;

    int INT_CONST_47 = 2;

    int INT_CONST_48 = 3;

    int INT_CONST_49 = 4;

    int INT_CONST_50 = 5;

    int INT_CONST_51 = 6;

    int INT_CONST_52 = 7;

    int INT_CONST_53 = 0;

    int INT_CONST_54 = 3;

    int INT_CONST_55 = 4;

    int INT_CONST_56 = 5;

    int INT_CONST_57 = 0;

    int INT_CONST_58 = 1;

    int INT_CONST_59 = 2;

    int INT_CONST_60 = 0;

    int INT_CONST_61 = 1;

    int INT_CONST_62 = 2;

    int INT_CONST_63 = 0;

    int INT_CONST_64 = 1;

    int INT_CONST_65 = 2;

    int INT_CONST_66 = 0;

    int INT_CONST_67 = 1;

    int INT_CONST_68 = 2;

    /**
     * INT_CONST_69 jumps to 4 after 0, 1 and 2, so no constant in this run has the value 3. A loop
     * from 0 up to INT_CONST_69 would visit one value that none of these names carries.
     */
    int INT_CONST_69 = 4;

    int INT_CONST_70 = 0;

    int INT_CONST_71 = 1;

    int INT_CONST_72 = 2;

    int INT_CONST_73 = 0;

    int INT_CONST_74 = 1;

    int INT_CONST_75 = 2;

    int INT_CONST_76 = 0;

    int INT_CONST_77 = 1;

    int INT_CONST_78 = 2;

    int INT_CONST_79 = 4;

    /**
     * INT_CONST_80 and INT_CONST_81 are both 1, the same duplicate-value case as INT_CONST_22 and
     * INT_CONST_23 above.
     */
    int INT_CONST_80 = 1;

    int INT_CONST_81 = 1;

    int INT_CONST_82 = 2;

    int INT_CONST_83 = 0;

    int INT_CONST_84 = 1;

    int INT_CONST_85 = 2;

    int INT_CONST_86 = 0;

    int INT_CONST_87 = 1;

    int INT_CONST_88 = 2;

    int INT_CONST_89 = 4;

    /**
     * These eight values run from 1000 to 1008 but skip 1006. A bounds test such as v >=
     * INT_CONST_90 && v <= INT_CONST_97 therefore accepts 1006 as well, even though no constant in
     * the block holds it; only an exact comparison against each constant rejects it.
     */
    int INT_CONST_90 = 1000;

    int INT_CONST_91 = 1001;

    int INT_CONST_92 = 1002;

    int INT_CONST_93 = 1003;

    int INT_CONST_94 = 1004;

    int INT_CONST_95 = 1005;

    int INT_CONST_96 = 1007;

    int INT_CONST_97 = 1008;

    /**
     * After the block of thousands the values drop back to small numbers. Every constant in this
     * interface outside the four thousand-blocks lies between 0 and 7, so a test like v >= 1000
     * separates those blocks from everything else.
     */
    int INT_CONST_98 = 1;

    int INT_CONST_99 = 2;

    int INT_CONST_100 = 0;

    int INT_CONST_101 = 1;

    int INT_CONST_102 = 2;

    int INT_CONST_103 = 0;

    int INT_CONST_104 = 1;

    int INT_CONST_105 = 2;

    int INT_CONST_106 = 0;

    int INT_CONST_107 = 1;

    int INT_CONST_108 = 2;

    /**
     * The constants from here through INT_CONST_122 repeat the value pattern of INT_CONST_10
     * through INT_CONST_23: ints 0 to 3, shorts 0 to 3, shorts 0 to 2, then ints 1, 2, 2. The same
     * pattern recurs from INT_CONST_139, INT_CONST_274 and INT_CONST_304, so equal values across
     * these groups are built into the declarations.
     */
    int INT_CONST_109 = 0;

    int INT_CONST_110 = 1;

    int INT_CONST_111 = 2;

    int INT_CONST_112 = 3;

    short SHORT_CONST_113 = 0;

    short SHORT_CONST_114 = 1;

    short SHORT_CONST_115 = 2;

    short SHORT_CONST_116 = 3;

    short SHORT_CONST_117 = 0;

    short SHORT_CONST_118 = 1;

    short SHORT_CONST_119 = 2;

    int INT_CONST_120 = 1;

    int INT_CONST_121 = 2;

    int INT_CONST_122 = 2;

    int INT_CONST_123 = 0;

    int INT_CONST_124 = 1;

    int INT_CONST_125 = 2;

    int INT_CONST_126 = 3;

    int INT_CONST_127 = 4;

    int INT_CONST_128 = 5;

    int INT_CONST_129 = 0;

    int INT_CONST_130 = 1;

    int INT_CONST_131 = 2;

    int INT_CONST_132 = 0;

    int INT_CONST_133 = 2;

    int INT_CONST_134 = 6;

    int INT_CONST_135 = 7;

    int INT_CONST_136 = 0;

    int INT_CONST_137 = 1;

    int INT_CONST_138 = 2;

    int INT_CONST_139 = 0;

    int INT_CONST_140 = 1;

    int INT_CONST_141 = 2;

    int INT_CONST_142 = 3;

    short SHORT_CONST_143 = 0;

    short SHORT_CONST_144 = 1;

    short SHORT_CONST_145 = 2;

    short SHORT_CONST_146 = 3;

    short SHORT_CONST_147 = 0;

    short SHORT_CONST_148 = 1;

    short SHORT_CONST_149 = 2;

    int INT_CONST_150 = 1;

    int INT_CONST_151 = 2;

    int INT_CONST_152 = 2;

    int INT_CONST_153 = 0;

    int INT_CONST_154 = 1;

    int INT_CONST_155 = 2;

    int INT_CONST_156 = 3;

    int INT_CONST_157 = 4;

    int INT_CONST_158 = 5;

    int INT_CONST_159 = 0;

    int INT_CONST_160 = 1;

    int INT_CONST_161 = 2;

    /**
     * The 4, 5, 3 sequence of INT_CONST_162 to INT_CONST_164 is repeated in INT_CONST_192 to
     * INT_CONST_194 and in INT_CONST_327 to INT_CONST_329. As with INT_CONST_28 and INT_CONST_29,
     * declaration order does not follow numeric order here.
     */
    int INT_CONST_162 = 4;

    int INT_CONST_163 = 5;

    int INT_CONST_164 = 3;

    int INT_CONST_165 = 0;

    int INT_CONST_166 = 1;

    int INT_CONST_167 = 2;

    int INT_CONST_168 = 0;

    int INT_CONST_169 = 1;

    int INT_CONST_170 = 2;

    int INT_CONST_171 = 0;

    int INT_CONST_172 = 1;

    int INT_CONST_173 = 2;

    int INT_CONST_174 = 0;

    int INT_CONST_175 = 1;

    int INT_CONST_176 = 2;

    int INT_CONST_177 = 0;

    int INT_CONST_178 = 1;

    int INT_CONST_179 = 2;

    int INT_CONST_180 = 0;

    int INT_CONST_181 = 1;

    int INT_CONST_182 = 2;

    int INT_CONST_183 = 3;

    int INT_CONST_184 = 4;

    int INT_CONST_185 = 5;

    int INT_CONST_186 = 0;

    int INT_CONST_187 = 1;

    int INT_CONST_188 = 2;

    int INT_CONST_189 = 0;

    int INT_CONST_190 = 1;

    int INT_CONST_191 = 2;

    int INT_CONST_192 = 4;

    int INT_CONST_193 = 5;

    int INT_CONST_194 = 3;

    int INT_CONST_195 = 0;

    int INT_CONST_196 = 1;

    int INT_CONST_197 = 2;

    int INT_CONST_198 = 0;

    int INT_CONST_199 = 1;

    int INT_CONST_200 = 2;

    int INT_CONST_201 = 0;

    int INT_CONST_202 = 1;

    int INT_CONST_203 = 2;

    int INT_CONST_204 = 0;

    int INT_CONST_205 = 1;

    int INT_CONST_206 = 2;

    int INT_CONST_207 = 0;

    int INT_CONST_208 = 1;

    int INT_CONST_209 = 2;

    int INT_CONST_210 = 0;

    int INT_CONST_211 = 1;

    int INT_CONST_212 = 2;

    int INT_CONST_213 = 1;

    int INT_CONST_214 = 2;

    int INT_CONST_215 = 0;

    int INT_CONST_216 = 1;

    int INT_CONST_217 = 2;

    int INT_CONST_218 = 0;

    int INT_CONST_219 = 1;

    int INT_CONST_220 = 2;

    int INT_CONST_221 = 0;

    int INT_CONST_222 = 1;

    int INT_CONST_223 = 2;

    int INT_CONST_224 = 4;

    /**
     * This is a second copy of the 1000 to 1008 block, with the same gap at 1006. INT_CONST_225
     * equals INT_CONST_90, so a value of 1000 cannot reveal which block it was taken from. Two
     * more copies start at INT_CONST_255 and INT_CONST_369.
     */
    int INT_CONST_225 = 1000;

    int INT_CONST_226 = 1001;

    int INT_CONST_227 = 1002;

    int INT_CONST_228 = 1003;

    int INT_CONST_229 = 1004;

    int INT_CONST_230 = 1005;

    int INT_CONST_231 = 1007;

    int INT_CONST_232 = 1008;

    int INT_CONST_233 = 1;

    int INT_CONST_234 = 2;

    int INT_CONST_235 = 0;

    int INT_CONST_236 = 1;

    int INT_CONST_237 = 2;

    int INT_CONST_238 = 0;

    int INT_CONST_239 = 1;

    int INT_CONST_240 = 4;

    int INT_CONST_241 = 5;

    int INT_CONST_242 = 0;

    int INT_CONST_243 = 1;

    int INT_CONST_244 = 2;

    int INT_CONST_245 = 0;

    int INT_CONST_246 = 1;

    int INT_CONST_247 = 2;

    int INT_CONST_248 = 0;

    int INT_CONST_249 = 1;

    int INT_CONST_250 = 2;

    int INT_CONST_251 = 0;

    int INT_CONST_252 = 1;

    int INT_CONST_253 = 2;

    int INT_CONST_254 = 4;

    int INT_CONST_255 = 1000;

    int INT_CONST_256 = 1001;

    int INT_CONST_257 = 1002;

    int INT_CONST_258 = 1003;

    int INT_CONST_259 = 1004;

    int INT_CONST_260 = 1005;

    int INT_CONST_261 = 1007;

    int INT_CONST_262 = 1008;

    int INT_CONST_263 = 1;

    int INT_CONST_264 = 2;

    /**
     * This run holds 0 and then 3 through 7. A single range test from 0 to 7 used to check
     * membership would also admit 1 and 2, which no name in this run carries.
     */
    int INT_CONST_265 = 0;

    int INT_CONST_266 = 3;

    int INT_CONST_267 = 4;

    int INT_CONST_268 = 5;

    int INT_CONST_269 = 6;

    int INT_CONST_270 = 7;

    int INT_CONST_271 = 0;

    int INT_CONST_272 = 1;

    int INT_CONST_273 = 2;

    int INT_CONST_274 = 0;

    int INT_CONST_275 = 1;

    int INT_CONST_276 = 2;

    int INT_CONST_277 = 3;

    short SHORT_CONST_278 = 0;

    short SHORT_CONST_279 = 1;

    short SHORT_CONST_280 = 2;

    short SHORT_CONST_281 = 3;

    short SHORT_CONST_282 = 0;

    short SHORT_CONST_283 = 1;

    short SHORT_CONST_284 = 2;

    int INT_CONST_285 = 1;

    int INT_CONST_286 = 2;

    int INT_CONST_287 = 2;

    int INT_CONST_288 = 0;

    int INT_CONST_289 = 1;

    int INT_CONST_290 = 2;

    int INT_CONST_291 = 3;

    /**
     * INT_CONST_292 is 2 and is followed by a full run from 0 to 7 in INT_CONST_293 to
     * INT_CONST_300, so the value 2 occurs twice within these nine constants.
     */
    int INT_CONST_292 = 2;

    int INT_CONST_293 = 0;

    int INT_CONST_294 = 1;

    int INT_CONST_295 = 2;

    int INT_CONST_296 = 3;

    int INT_CONST_297 = 4;

    int INT_CONST_298 = 5;

    int INT_CONST_299 = 6;

    int INT_CONST_300 = 7;

    int INT_CONST_301 = 0;

    int INT_CONST_302 = 1;

    int INT_CONST_303 = 2;

    int INT_CONST_304 = 0;

    int INT_CONST_305 = 1;

    int INT_CONST_306 = 2;

    int INT_CONST_307 = 3;

    short SHORT_CONST_308 = 0;

    short SHORT_CONST_309 = 1;

    short SHORT_CONST_310 = 2;

    short SHORT_CONST_311 = 3;

    short SHORT_CONST_312 = 0;

    short SHORT_CONST_313 = 1;

    short SHORT_CONST_314 = 2;

    int INT_CONST_315 = 1;

    int INT_CONST_316 = 2;

    int INT_CONST_317 = 2;

    int INT_CONST_318 = 0;

    int INT_CONST_319 = 1;

    int INT_CONST_320 = 2;

    int INT_CONST_321 = 0;

    int INT_CONST_322 = 1;

    int INT_CONST_323 = 2;

    int INT_CONST_324 = 0;

    int INT_CONST_325 = 1;

    int INT_CONST_326 = 2;

    int INT_CONST_327 = 4;

    int INT_CONST_328 = 5;

    int INT_CONST_329 = 3;

    int INT_CONST_330 = 0;

    int INT_CONST_331 = 1;

    int INT_CONST_332 = 2;

    int INT_CONST_333 = 0;

    int INT_CONST_334 = 1;

    int INT_CONST_335 = 2;

    int INT_CONST_336 = 0;

    int INT_CONST_337 = 1;

    int INT_CONST_338 = 2;

    int INT_CONST_339 = 0;

    int INT_CONST_340 = 1;

    int INT_CONST_341 = 2;

    int INT_CONST_342 = 0;

    int INT_CONST_343 = 1;

    int INT_CONST_344 = 2;

    int INT_CONST_345 = 4;

    int INT_CONST_346 = 1;

    int INT_CONST_347 = 2;

    int INT_CONST_348 = 0;

    int INT_CONST_349 = 1;

    int INT_CONST_350 = 2;

    int INT_CONST_351 = 1;

    int INT_CONST_352 = 2;

    int INT_CONST_353 = 3;

    int INT_CONST_354 = 4;

    int INT_CONST_355 = 5;

    int INT_CONST_356 = 0;

    int INT_CONST_357 = 1;

    int INT_CONST_358 = 2;

    int INT_CONST_359 = 0;

    int INT_CONST_360 = 1;

    int INT_CONST_361 = 2;

    int INT_CONST_362 = 0;

    int INT_CONST_363 = 1;

    int INT_CONST_364 = 2;

    int INT_CONST_365 = 0;

    int INT_CONST_366 = 1;

    int INT_CONST_367 = 2;

    int INT_CONST_368 = 4;

    int INT_CONST_369 = 1000;

    int INT_CONST_370 = 1001;

    int INT_CONST_371 = 1002;

    int INT_CONST_372 = 1003;

    int INT_CONST_373 = 1004;

    int INT_CONST_374 = 1005;

    int INT_CONST_375 = 1007;

    int INT_CONST_376 = 1008;

    int INT_CONST_377 = 5;

    int INT_CONST_378 = 3;

    int INT_CONST_379 = 0;

    int INT_CONST_380 = 1;

    int INT_CONST_381 = 2;

    int INT_CONST_382 = 0;

    int INT_CONST_383 = 1;

    int INT_CONST_384 = 2;

    int INT_CONST_385 = 0;

    int INT_CONST_386 = 1;

    int INT_CONST_387 = 2;

    int INT_CONST_388 = 0;

    int INT_CONST_389 = 1;

    int INT_CONST_390 = 2;

    int INT_CONST_391 = 0;

    int INT_CONST_392 = 1;

    int INT_CONST_393 = 2;

    int INT_CONST_394 = 0;

    /**
     * INT_CONST_395 is the last constant. Every method declared after it is abstract, so the
     * interface supplies no default behaviour and each call is served by the implementing class
     * or, for equals, hashCode and toString, by Object.
     */
    int INT_CONST_395 = 1;

    /**
     * readInt1 and readInt2 open the method list. Because no method takes an argument, an
     * implementation can derive these ints only from its own fields or what those fields reach.
     * Two successive calls return the same value only if that state has not changed in between.
     */
    int readInt1() throws DbException;

    int readInt2() throws DbException;

    /**
     * These stream types are spelled java.io.OutputStream, java.io.Writer and java.io.Reader even
     * though the same classes are imported. Both spellings name identical types, so
     * implementations may use either. OutputStream carries bytes and Writer carries chars, so the
     * choice between openOutput3 and openWriter4 decides whether the caller writes binary data or
     * text.
     */
    java.io.OutputStream openOutput3() throws DbException;

    java.io.Writer openWriter4() throws DbException;

    java.io.Reader openReader5() throws DbException;

    boolean checkFlag6() throws DbException;

    boolean checkFlag7() throws DbException;

    String readText8() throws DbException;

    String readText9() throws DbException;

    boolean checkFlag10() throws DbException;

    boolean checkFlag11() throws DbException;

    boolean checkFlag12() throws DbException;

    boolean checkFlag13() throws DbException;

    boolean checkFlag14() throws DbException;

    String readText15() throws DbException;

    String readText16() throws DbException;

    String readText17() throws DbException;

    String readText18() throws DbException;

    /**
     * readInt19 and readInt20 declare no throws clause, so an implementation cannot throw a
     * checked exception from them. Only unchecked exceptions can escape these two, and callers
     * need no try block around them.
     */
    int readInt19();

    int readInt20();

    boolean checkFlag21() throws DbException;

    boolean checkFlag22() throws DbException;

    boolean checkFlag23() throws DbException;

    boolean checkFlag24() throws DbException;

    boolean checkFlag25() throws DbException;

    boolean checkFlag26() throws DbException;

    String readText27() throws DbException;

    boolean checkFlag28() throws DbException;

    boolean checkFlag29() throws DbException;

    boolean checkFlag30() throws DbException;

    boolean checkFlag31() throws DbException;

    boolean checkFlag32() throws DbException;

    boolean checkFlag33() throws DbException;

    boolean checkFlag34() throws DbException;

    boolean checkFlag35() throws DbException;

    boolean checkFlag36() throws DbException;

    boolean checkFlag37() throws DbException;

    boolean checkFlag38() throws DbException;

    boolean checkFlag39() throws DbException;

    boolean checkFlag40() throws DbException;

    String readText42() throws DbException;

    String readText43() throws DbException;

    String readText44() throws DbException;

    boolean checkFlag45() throws DbException;

    String readText46() throws DbException;

    boolean checkFlag47() throws DbException;

    boolean checkFlag48() throws DbException;

    boolean checkFlag49() throws DbException;

    boolean checkFlag50() throws DbException;

    boolean checkFlag51() throws DbException;

    boolean checkFlag52() throws DbException;

    boolean checkFlag53() throws DbException;

    boolean checkFlag54() throws DbException;

    boolean checkFlag55() throws DbException;

    boolean checkFlag56() throws DbException;

    boolean checkFlag57() throws DbException;

    boolean checkFlag58() throws DbException;

    String readText59() throws DbException;

    String readText60() throws DbException;

    String readText61() throws DbException;

    String readText62() throws DbException;

    String readText63() throws DbException;

    String readText64() throws DbException;

    String readText65() throws DbException;

    String readText66() throws DbException;

    boolean checkFlag67() throws DbException;

    boolean checkFlag68() throws DbException;

    boolean checkFlag69() throws DbException;

    boolean checkFlag70() throws DbException;

    boolean checkFlag71() throws DbException;

    boolean checkFlag72() throws DbException;

    boolean checkFlag73() throws DbException;

    boolean checkFlag74() throws DbException;

    boolean checkFlag75() throws DbException;

    boolean checkFlag76() throws DbException;

    boolean checkFlag77() throws DbException;

    boolean checkFlag78() throws DbException;

    boolean checkFlag79() throws DbException;

    boolean checkFlag80() throws DbException;

    int readInt81() throws DbException;

    int readInt82() throws DbException;

    int readInt83() throws DbException;

    int readInt84() throws DbException;

    int readInt85() throws DbException;

    int readInt86() throws DbException;

    int readInt87() throws DbException;

    boolean checkFlag88() throws DbException;

    int readInt89() throws DbException;

    int readInt90() throws DbException;

    int readInt91() throws DbException;

    int readInt92() throws DbException;

    int readInt93() throws DbException;

    int readInt94() throws DbException;

    boolean checkFlag95() throws DbException;

    boolean checkFlag96() throws DbException;

    boolean checkFlag97() throws DbException;

    boolean checkFlag98() throws DbException;

    boolean checkFlag99() throws DbException;

    boolean checkFlag100() throws DbException;

    /**
     * This starts a run of seven methods that return ColumnValue. Each returns a reference, which
     * can be null unless the implementing class rules that out, so callers should check the result
     * before dereferencing it.
     */
    ColumnValue readValue101() throws DbException;

    ColumnValue readValue102() throws DbException;

    ColumnValue readValue103() throws DbException;

    ColumnValue readValue104() throws DbException;

    ColumnValue readValue105() throws DbException;

    ColumnValue readValue106() throws DbException;

    ColumnValue readValue107() throws DbException;

    boolean checkFlag108() throws DbException;

    boolean checkFlag109() throws DbException;

    boolean checkFlag110() throws DbException;

    boolean checkFlag111() throws DbException;

    boolean checkFlag112() throws DbException;

    boolean checkFlag113() throws DbException;

    boolean checkFlag114() throws DbException;

    boolean checkFlag115() throws DbException;

    boolean checkFlag116() throws DbException;

    boolean checkFlag117() throws DbException;

    boolean checkFlag118() throws DbException;

    boolean checkFlag119() throws DbException;

    boolean checkFlag120() throws DbException;

    boolean checkFlag121() throws DbException;

    boolean checkFlag122() throws DbException;

    boolean checkFlag123() throws DbException;

    boolean checkFlag124() throws DbException;

    int readInt125() throws DbException;

    int readInt126() throws DbException;

    int readInt127() throws DbException;

    int readInt128() throws DbException;

    int readInt129() throws DbException;

    int readInt130() throws DbException;

    int readInt131() throws DbException;

    int readInt132() throws DbException;

    int readInt133() throws DbException;

    /**
     * readObject134 returns a plain Object, so callers need an instanceof check or a cast to use
     * it. A wrong cast fails with ClassCastException at the caller, not inside the implementation.
     */
    Object readObject134() throws DbException;

    boolean checkFlag135() throws DbException;

    boolean checkFlag136() throws DbException;

    ColumnValue readValue137() throws DbException;

    ColumnValue readValue138() throws DbException;

    ColumnValue readValue139() throws DbException;

    boolean checkFlag140() throws DbException;

    int readInt141() throws DbException;

    int readInt142() throws DbException;

    int readInt143() throws DbException;

    int readInt144() throws DbException;

    int readInt145() throws DbException;

    int readInt146() throws DbException;

    boolean checkFlag147() throws DbException;

    boolean checkFlag148() throws DbException;

    ColumnKind readKind149() throws DbException;

    ColumnValue readValue150() throws DbException;

    boolean checkFlag151() throws DbException;

    boolean checkFlag152() throws DbException;

    ColumnValue readValue153() throws DbException;

    ColumnValue readValue154() throws DbException;

    ColumnValue readValue155() throws DbException;

    ColumnValue readValue156() throws DbException;

    boolean checkFlag157() throws DbException;

    int readInt158() throws DbException;

    int readInt159() throws DbException;

    boolean checkFlag160() throws DbException;

    ColumnValue readValue161() throws DbException;

    ColumnValue readValue162() throws DbException;

    ColumnValue readValue163() throws DbException;

    ColumnValue readValue164() throws DbException;

    ColumnValue readValue165() throws DbException;

    ColumnValue readValue166() throws DbException;

    ColumnValue readValue167() throws DbException;

    ColumnValue readValue168() throws DbException;

    ColumnValue readValue169() throws DbException;

    ColumnValue readValue170() throws DbException;

    boolean checkFlag171() throws DbException;

    boolean checkFlag172() throws DbException;

    boolean checkFlag173() throws DbException;

    boolean checkFlag174() throws DbException;

    boolean checkFlag175() throws DbException;

    boolean checkFlag176() throws DbException;

    boolean checkFlag177() throws DbException;

    boolean checkFlag178() throws DbException;

    boolean checkFlag179() throws DbException;

    boolean checkFlag180() throws DbException;

    boolean checkFlag181() throws DbException;

    boolean checkFlag182() throws DbException;

    ColumnValue readValue183() throws DbException;

    ColumnValue readValue184() throws DbException;

    boolean checkFlag185() throws DbException;

    boolean checkFlag186() throws DbException;

    Object readObject187() throws DbException;

    /**
     * readBytes188 also has no throws clause, unlike readBytes201 and the other byte-array
     * getters, so any failure must leave it as an unchecked exception. The returned array is
     * mutable, and writes to it change whatever array the implementation handed out.
     */
    byte[] readBytes188();

    String readText189() throws DbException;

    /**
     * runAction190 and the many other void runAction methods return nothing. Their only observable
     * outcomes are side effects on the implementing object or a DbException, so a caller can judge
     * success only by the absence of that exception.
     */
    void runAction190() throws DbException;

    void runAction191() throws DbException;

    String readText192() throws DbException;

    boolean checkFlag193() throws DbException;

    /**
     * readByte194 through readObject208 each return a different Java type, covering the
     * primitives, BigDecimal, byte[], the java.sql temporal types, two kinds of stream and Object.
     * The six primitive getters cannot return null, while every other method in this run can.
     */
    byte readByte194() throws DbException;

    short readShort195() throws DbException;

    int readInt196() throws DbException;

    long readLong197() throws DbException;

    float readFloat198() throws DbException;

    double readDouble199() throws DbException;

    BigDecimal readDecimal200() throws DbException;

    byte[] readBytes201() throws DbException;

    /**
     * Because of the import, Date here is java.sql.Date, not java.util.Date, and a caller that
     * also imports java.util.Date must qualify one of the two names. The Timestamp returned by
     * readStamp204 is a subclass of java.util.Date and can be passed wherever that type is
     * expected.
     */
    Date readDate202() throws DbException;

    Time readTime203() throws DbException;

    Timestamp readStamp204() throws DbException;

    Reader openReader205() throws DbException;

    /**
     * openInput206 and openInput207 both return InputStream and differ only in name, so the
     * compiler cannot catch a call to the wrong one.
     */
    InputStream openInput206() throws DbException;

    InputStream openInput207() throws DbException;

    Object readObject208() throws DbException;

    /**
     * readLob209 to readLob212 return LobValue, the type being declared. The object obtained
     * exposes this whole interface again and can itself yield further LobValue objects.
     */
    LobValue readLob209() throws DbException;

    LobValue readLob210() throws DbException;

    LobValue readLob211() throws DbException;

    LobValue readLob212() throws DbException;

    boolean checkFlag213() throws DbException;

    int readInt214() throws DbException;

    int readInt215() throws DbException;

    int readInt216() throws DbException;

    String readText217() throws DbException;

    String readText218() throws DbException;

    int readInt219() throws DbException;

    Object readObject220() throws DbException;

    Object readObject221() throws DbException;

    void runAction222() throws DbException;

    int readInt223() throws DbException;

    boolean checkFlag224() throws DbException;

    boolean checkFlag225() throws DbException;

    boolean checkFlag226() throws DbException;

    boolean checkFlag227() throws DbException;

    int readInt228() throws DbException;

    String readText229() throws DbException;

    String readText230() throws DbException;

    String readText231() throws DbException;

    String readText232() throws DbException;

    String readText233() throws DbException;

    int readInt234() throws DbException;

    String readText235() throws DbException;

    boolean checkFlag236() throws DbException;

    boolean checkFlag237() throws DbException;

    boolean checkFlag238() throws DbException;

    String readText239() throws DbException;

    Object readObject240() throws DbException;

    void runAction241() throws DbException;

    void runAction242() throws DbException;

    void runAction243() throws DbException;

    void runAction244() throws DbException;

    void runAction245() throws DbException;

    void runAction246() throws DbException;

    /**
     * openOutput247 and openWriter248 repeat the binary and character pair of openOutput3 and
     * openWriter4, using the imported short names. The return types are the same classes.
     */
    OutputStream openOutput247() throws DbException;

    Writer openWriter248() throws DbException;

    String readText249() throws DbException;

    /**
     * runAction250 is followed by the generic readers readSource251 and readResult252, whose T is
     * bounded by Source and Result. Writing DOMSource s = v.readSource251() compiles, but if the
     * implementation returned a StreamSource, the cast the compiler inserts at that assignment
     * throws ClassCastException there.
     */
    void runAction250() throws DbException;

    <T extends Source> T readSource251() throws DbException;

    <T extends Result> T readResult252() throws DbException;

    int readInt253() throws DbException;

    String readText254() throws DbException;

    /**
     * readArray255 and readArray256 are typed Object[], but Java arrays are covariant. If an
     * implementation returns, for example, a String[], storing an Integer into the returned array
     * throws ArrayStoreException even though the static type allows it.
     */
    Object[] readArray255() throws DbException;

    Object[] readArray256() throws DbException;

    void runAction257() throws DbException;

    void runAction258() throws DbException;

    String readText259() throws DbException;

    boolean checkFlag260() throws DbException;

    byte readByte261() throws DbException;

    short readShort262() throws DbException;

    int readInt263() throws DbException;

    long readLong264() throws DbException;

    float readFloat265() throws DbException;

    double readDouble266() throws DbException;

    /**
     * readUrl267 returns java.net.URL. URL.equals and URL.hashCode may resolve host names, so
     * placing these results in hash-based collections or comparing them can trigger network
     * lookups.
     */
    URL readUrl267() throws DbException;

    ObjectRef readRef268() throws DbException;

    String readText269() throws DbException;

    LobValue readLob270() throws DbException;

    LobValue readLob271() throws DbException;

    void runAction272() throws DbException;

    void runAction273() throws DbException;

    void runAction274() throws DbException;

    void runAction275() throws DbException;

    void runAction276() throws DbException;

    void runAction277() throws DbException;

    void runAction278() throws DbException;

    void runAction279() throws DbException;

    void runAction280() throws DbException;

    void runAction281() throws DbException;

    void runAction282() throws DbException;

    /**
     * runAction312 appears ahead of runAction283, so the numeric suffixes do not follow
     * declaration order. Declaration order has no effect on how an interface method is dispatched.
     */
    void runAction312() throws DbException;

    /**
     * Redeclaring equals in an interface does not force implementations to override it, because
     * every class already inherits a public equals from Object. Unless an implementing class
     * overrides it, two LobValue objects compare equal only when they are the same instance.
     */
    @Override
    boolean equals(Object arg0);

    void runAction283() throws DbException;

    void runAction284() throws DbException;

    void runAction285() throws DbException;

    void runAction286() throws DbException;

    void runAction287() throws DbException;

    void runAction288() throws DbException;

    void runAction289() throws DbException;

    void runAction290() throws DbException;

    void runAction291() throws DbException;

    /**
     * readObject292 is the only value-returning method in a long stretch of void runAction
     * declarations. Its Object result needs a cast or an instanceof check before use.
     */
    Object readObject292() throws DbException;

    void runAction293() throws DbException;

    void runAction294() throws DbException;

    void runAction295() throws DbException;

    void runAction296() throws DbException;

    void runAction297() throws DbException;

    void runAction298() throws DbException;

    void runAction299() throws DbException;

    void runAction300() throws DbException;

    void runAction301() throws DbException;

    void runAction302() throws DbException;

    void runAction303() throws DbException;

    void runAction304() throws DbException;

    void runAction305() throws DbException;

    void runAction306() throws DbException;

    void runAction307() throws DbException;

    void runAction308() throws DbException;

    void runAction309() throws DbException;

    void runAction310() throws DbException;

    void runAction311() throws DbException;

    String readText313() throws DbException;

    boolean checkFlag314() throws DbException;

    byte readByte315() throws DbException;

    short readShort316() throws DbException;

    int readInt317() throws DbException;

    long readLong318() throws DbException;

    float readFloat319() throws DbException;

    BigDecimal readDecimal320() throws DbException;

    byte[] readBytes321() throws DbException;

    Date readDate322() throws DbException;

    Time readTime323() throws DbException;

    Timestamp readStamp324() throws DbException;

    /**
     * readObject325 and readObject327 surround readDecimal326, which returns BigDecimal just as
     * readDecimal320 does. Both have the same type, so only the name tells a caller which one is
     * being used.
     */
    Object readObject325() throws DbException;

    BigDecimal readDecimal326() throws DbException;

    Object readObject327() throws DbException;

    LobValue readLob328() throws DbException;

    LobValue readLob329() throws DbException;

    LobValue readLob330() throws DbException;

    LobValue readLob331() throws DbException;

    /**
     * readDate332, readTime333 and readStamp334 repeat the java.sql Date, Time and Timestamp trio
     * already returned by readDate322 to readStamp324, with the same java.sql.Date naming caveat.
     */
    Date readDate332() throws DbException;

    Time readTime333() throws DbException;

    Timestamp readStamp334() throws DbException;

    void runAction335() throws DbException;

    void runAction336() throws DbException;

    void runAction337() throws DbException;

    void runAction338() throws DbException;

    /**
     * readUrl339 is a second URL getter, and the host-lookup behaviour of URL.equals and hashCode
     * noted at readUrl267 applies to it as well.
     */
    URL readUrl339() throws DbException;

    void runAction340() throws DbException;

    void runAction341() throws DbException;

    void runAction342() throws DbException;

    void runAction343() throws DbException;

    void runAction344() throws DbException;

    void runAction345() throws DbException;

    ColumnValue readValue346() throws DbException;

    ObjectRef readRef347() throws DbException;

    void runAction348() throws DbException;

    LobValue readLob349() throws DbException;

    LobValue readLob350() throws DbException;

    String readText351() throws DbException;

    String readText352() throws DbException;

    /**
     * Four consecutive methods return Reader. A Reader delivers decoded chars, whereas the
     * InputStream getters deliver raw bytes, so choosing between them decides whether the caller
     * handles character decoding.
     */
    Reader openReader353() throws DbException;

    Reader openReader354() throws DbException;

    Reader openReader355() throws DbException;

    Reader openReader356() throws DbException;

    void runAction357() throws DbException;

    void runAction358() throws DbException;

    void runAction359() throws DbException;

    void runAction360() throws DbException;

    void runAction361() throws DbException;

    void runAction362() throws DbException;

    void runAction363() throws DbException;

    void runAction364() throws DbException;

    void runAction365() throws DbException;

    void runAction366() throws DbException;

    void runAction367() throws DbException;

    void runAction368() throws DbException;

    <T> T readAny369() throws DbException;

    <T> T readAny370() throws DbException;

    boolean checkFlag371() throws DbException;

    void runAction372() throws DbException;

    /**
     * readDouble373 through readStamp387 return the same sequence of types as readBytes321 through
     * readStamp334, preceded here by a double. A URL and two more LobValue getters follow.
     */
    double readDouble373() throws DbException;

    byte[] readBytes374() throws DbException;

    Date readDate375() throws DbException;

    Time readTime376() throws DbException;

    Timestamp readStamp377() throws DbException;

    Object readObject378() throws DbException;

    BigDecimal readDecimal379() throws DbException;

    Object readObject380() throws DbException;

    LobValue readLob381() throws DbException;

    LobValue readLob382() throws DbException;

    LobValue readLob383() throws DbException;

    LobValue readLob384() throws DbException;

    Date readDate385() throws DbException;

    Time readTime386() throws DbException;

    Timestamp readStamp387() throws DbException;

    URL readUrl388() throws DbException;

    LobValue readLob389() throws DbException;

    LobValue readLob390() throws DbException;

    void runAction391() throws DbException;

    void runAction392() throws DbException;

    void runAction393() throws DbException;

    void runAction394() throws DbException;

    void runAction395() throws DbException;

    void runAction396() throws DbException;

    void runAction397() throws DbException;

    ObjectRef readRef398() throws DbException;

    ColumnValue readValue399() throws DbException;

    void runAction400() throws DbException;

    /**
     * readInt401 to readInt403 are followed by checkFlag404 to checkFlag406. A primitive boolean
     * has only two states, so an implementation that cannot produce an answer has to signal that
     * through DbException rather than through a third value.
     */
    int readInt401() throws DbException;

    int readInt402() throws DbException;

    int readInt403() throws DbException;

    boolean checkFlag404() throws DbException;

    boolean checkFlag405() throws DbException;

    boolean checkFlag406() throws DbException;

    void runAction407() throws DbException;

    void runAction408() throws DbException;

    void runAction409() throws DbException;

    void runAction410() throws DbException;

    void runAction411() throws DbException;

    void runAction412() throws DbException;

    void runAction413() throws DbException;

    void runAction414() throws DbException;

    void runAction415() throws DbException;

    void runAction416() throws DbException;

    void runAction417() throws DbException;

    void runAction418() throws DbException;

    void runAction419() throws DbException;

    void runAction420() throws DbException;

    void runAction421() throws DbException;

    void runAction422() throws DbException;

    void runAction423() throws DbException;

    void runAction424() throws DbException;

    void runAction425() throws DbException;

    InputStream openInput426() throws DbException;

    /**
     * hashCode must agree with equals. If an implementation overrides equals so that two distinct
     * instances compare equal, it must override hashCode too, or HashMap and similar collections
     * will treat the two as different keys. As with equals, the redeclaration does not oblige
     * implementers, since Object already provides hashCode.
     */
    @Override
    int hashCode();

    InputStream openInput428() throws DbException;

    InputStream openInput429() throws DbException;

    BigDecimal readDecimal430() throws DbException;

    InputStream openInput431() throws DbException;

    InputStream openInput432() throws DbException;

    InputStream openInput433() throws DbException;

    RowMeta readRowMeta434() throws DbException;

    void runAction435() throws DbException;

    String readText436() throws DbException;

    LobValue readLob437() throws DbException;

    int readInt438() throws DbException;

    boolean checkFlag439() throws DbException;

    boolean checkFlag440() throws DbException;

    boolean checkFlag441() throws DbException;

    boolean checkFlag442() throws DbException;

    void runAction443() throws DbException;

    void runAction444() throws DbException;

    boolean checkFlag445() throws DbException;

    boolean checkFlag446() throws DbException;

    int readInt447() throws DbException;

    boolean checkFlag448() throws DbException;

    boolean checkFlag449() throws DbException;

    boolean checkFlag450() throws DbException;

    void runAction451() throws DbException;

    int readInt452() throws DbException;

    ColumnValue readValue453() throws DbException;

    ColumnMeta readColumnMeta454() throws DbException;

    void runAction455() throws DbException;

    void runAction456() throws DbException;

    void runAction457() throws DbException;

    void runAction458() throws DbException;

    void runAction459() throws DbException;

    void runAction460() throws DbException;

    void runAction461() throws DbException;

    void runAction462() throws DbException;

    void runAction463() throws DbException;

    void runAction464() throws DbException;

    int readInt465() throws DbException;

    boolean checkFlag466() throws DbException;

    void runAction467() throws DbException;

    void runAction468() throws DbException;

    void runAction469() throws DbException;

    void runAction470() throws DbException;

    void runAction471() throws DbException;

    void runAction472() throws DbException;

    void runAction473() throws DbException;

    void runAction474() throws DbException;

    void runAction475() throws DbException;

    void runAction476() throws DbException;

    void runAction477() throws DbException;

    void runAction478() throws DbException;

    void runAction479() throws DbException;

    void runAction480() throws DbException;

    void runAction481() throws DbException;

    void runAction482() throws DbException;

    void runAction483() throws DbException;

    void runAction484() throws DbException;

    void runAction485() throws DbException;

    void runAction486() throws DbException;

    void runAction487() throws DbException;

    void runAction488() throws DbException;

    void runAction489() throws DbException;

    void runAction490() throws DbException;

    void runAction491() throws DbException;

    void runAction492() throws DbException;

    void runAction493() throws DbException;

    void runAction494() throws DbException;

    void runAction495() throws DbException;

    void runAction496() throws DbException;

    void runAction497() throws DbException;

    void runAction498() throws DbException;

    void runAction499() throws DbException;

    void runAction500() throws DbException;

    void runAction501() throws DbException;

    void runAction502() throws DbException;

    void runAction503() throws DbException;

    void runAction504() throws DbException;

    void runAction505() throws DbException;

    ColumnValue readValue506() throws DbException;

    void runAction507() throws DbException;

    void runAction508() throws DbException;

    void runAction509() throws DbException;

    void runAction510() throws DbException;

    void runAction511() throws DbException;

    void runAction512() throws DbException;

    void runAction513() throws DbException;

    void runAction514() throws DbException;

    void runAction515() throws DbException;

    void runAction516() throws DbException;

    void runAction517() throws DbException;

    void runAction518() throws DbException;

    void runAction519() throws DbException;

    void runAction520() throws DbException;

    void runAction521() throws DbException;

    void runAction522() throws DbException;

    void runAction523() throws DbException;

    void runAction524() throws DbException;

    void runAction525() throws DbException;

    void runAction526() throws DbException;

    void runAction527() throws DbException;

    void runAction528() throws DbException;

    /**
     * readLong529, readLong532, readLong533, readLong543 and readLong544 return long, so they can
     * carry values beyond Integer.MAX_VALUE, which is 2147483647. Casting one to int keeps only
     * the low 32 bits without warning, so 2147483648L becomes -2147483648.
     */
    long readLong529() throws DbException;

    byte[] readBytes530() throws DbException;

    InputStream openInput531() throws DbException;

    long readLong532() throws DbException;

    long readLong533() throws DbException;

    /**
     * readInt534 and readInt535 return int alongside the long getters. In an expression such as
     * readLong532() - readInt534(), the int is promoted to long and the subtraction is done in
     * long arithmetic.
     */
    int readInt534() throws DbException;

    int readInt535() throws DbException;

    OutputStream openOutput536() throws DbException;

    void runAction537() throws DbException;

    /**
     * Unless the implementing class overrides it, toString falls back to Object's form: the class
     * name, an @ sign and the hash code in hexadecimal. That is what logging a LobValue would
     * print.
     */
    @Override
    String toString();

    /**
     * openInput539, readText540 and openReader541 return an InputStream, a String and a Reader. A
     * String must be built in memory in full before it is returned, while either stream lets the
     * caller read in pieces.
     */
    InputStream openInput539() throws DbException;

    String readText540() throws DbException;

    Reader openReader541() throws DbException;

    InputStream openInput542() throws DbException;

    /**
     * readLong543 and readLong544 are the last two long getters, and the narrowing caveat noted at
     * readLong529 applies to them as well.
     */
    long readLong543() throws DbException;

    long readLong544() throws DbException;
}
