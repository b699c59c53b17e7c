/*
 * Builds the list of word slides a Gallery shows: it picks the lite or full table, filters it by
 * the enabled categories when the settings ask for that, and can shuffle it. The constructor fixes
 * SLIDE_ENTRIES once. numberOfSlides then decides how many of its leading entries are in use, and
 * getItem, getItemId and getView map a Gallery position onto that range with a modulo. Selection
 * events store the slide index in currentPosition, which getCurrent reads back. makeView supplies
 * white, stretched ImageViews to getView and to any ViewSwitcher that uses this adapter as its
 * factory.
 */
package com.brinoren.spanish;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Supplies slide images to a Gallery, keeps the Gallery's selected slide as the current one, and
 * also serves as a ViewSwitcher's view factory. The
 * selected slides repeat: the reported count is 1000 times the slide count, and every position is
 * reduced modulo that count.
 */
class SimpleEntryAdapter extends BaseAdapter implements ViewSwitcher.ViewFactory,
    AdapterView.OnItemSelectedListener {

  /**
   * Slide index of the Gallery's selection as reported through onItemSelected. It stays -1 until
   * the first selection, so getCurrent must only be called after one has been reported.
   */
  private Integer currentPosition = -1;
  /**
   * Slides chosen by the constructor, in table order or shuffled. Only the first numberOfSlides()
   * entries are ever reached by the position mapping, because every lookup reduces the position
   * modulo that count.
   */
  private SlideEntry[] SLIDE_ENTRIES = null;

  /**
   * Full word table, where each entry pairs a word string, an image drawable, a raw audio clip and
   * a category. The constructor copies the entries that pass its category filter, in this order.
   */
  private SlideEntry[] SLIDE_DATA_ENTRIES_FULL = new SlideEntry[]{
      new SlideEntry(R.string.word_eyes,
          R.drawable.img_eyes, R.raw.spanish_eyes, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_apple,
          R.drawable.img_apple, R.raw.spanish_apple, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_grapes,
          R.drawable.img_grapes, R.raw.spanish_grapes, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_milk,
          R.drawable.img_milk, R.raw.spanish_milk, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_plate,
          R.drawable.img_plate, R.raw.spanish_plate, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_crayons,
          R.drawable.img_crayons, R.raw.spanish_crayons, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_ball,
          R.drawable.img_ball, R.raw.spanish_ball, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_dog,
          R.drawable.img_dog, R.raw.spanish_dog, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_shoes,
          R.drawable.img_shoes, R.raw.spanish_shoes, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_airplane,
          R.drawable.img_airplane, R.raw.spanish_airplane, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_hair,
          R.drawable.img_hair, R.raw.spanish_hair, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_foot,
          R.drawable.img_foot, R.raw.spanish_foot, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_tomato,
          R.drawable.img_tomato, R.raw.spanish_tomato, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_bread,
          R.drawable.img_bread, R.raw.spanish_bread, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_spoon,
          R.drawable.img_spoon, R.raw.spanish_spoon, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_doll,
          R.drawable.img_doll, R.raw.spanish_doll, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_guitar,
          R.drawable.img_guitar, R.raw.spanish_guitar, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_cow,
          R.drawable.img_cow, R.raw.spanish_cow, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_fish,
          R.drawable.img_fish, R.raw.spanish_fish, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_jacket,
          R.drawable.img_jacket, R.raw.spanish_jacket, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_fingers,
          R.drawable.img_fingers, R.raw.spanish_fingers, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_cheese,
          R.drawable.img_cheese, R.raw.spanish_cheese, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_orange,
          R.drawable.img_orange, R.raw.spanish_orange, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_rice,
          R.drawable.img_rice, R.raw.spanish_rice, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_bib,
          R.drawable.img_bib, R.raw.spanish_bib, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_cup,
          R.drawable.img_cup, R.raw.spanish_cup, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_balloon,
          R.drawable.img_balloon, R.raw.spanish_balloon, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_horse,
          R.drawable.img_horse, R.raw.spanish_horse, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_bird,
          R.drawable.img_bird, R.raw.spanish_bird, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_arms,
          R.drawable.img_arms, R.raw.spanish_arms, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_hands,
          R.drawable.img_hands, R.raw.spanish_hands, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_ears,
          R.drawable.img_ears, R.raw.spanish_ears, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_mouth,
          R.drawable.img_mouth, R.raw.spanish_mouth, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_legs,
          R.drawable.img_legs, R.raw.spanish_legs, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_nose,
          R.drawable.img_nose, R.raw.spanish_nose, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_peas,
          R.drawable.img_peas, R.raw.spanish_peas, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_lettuce,
          R.drawable.img_lettuce, R.raw.spanish_lettuce, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_broccoli,
          R.drawable.img_broccoli, R.raw.spanish_broccoli, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_potato,
          R.drawable.img_potato, R.raw.spanish_potato, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_carrot,
          R.drawable.img_carrot, R.raw.spanish_carrot, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_strawberry,
          R.drawable.img_strawberry, R.raw.spanish_strawberry, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_watermellon,
          R.drawable.img_watermellon, R.raw.spanish_watermellon, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_banana,
          R.drawable.img_banana, R.raw.spanish_banana, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_peach,
          R.drawable.img_peach, R.raw.spanish_peach, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_pineapple,
          R.drawable.img_pineapple, R.raw.spanish_pineapple, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_pasta,
          R.drawable.img_pasta, R.raw.spanish_pasta, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_cereal,
          R.drawable.img_cereal, R.raw.spanish_cereal, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_cookie,
          R.drawable.img_cookie, R.raw.spanish_cookie, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_egg,
          R.drawable.img_egg, R.raw.spanish_egg, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_juice,
          R.drawable.img_juice, R.raw.spanish_juice, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_water,
          R.drawable.img_water, R.raw.spanish_water, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_baby_bottle,
          R.drawable.img_babybottle, R.raw.spanish_babybottle, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_zippy_cup,
          R.drawable.img_zippycup, R.raw.spanish_zippycup, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_high_chair,
          R.drawable.img_highchair, R.raw.spanish_highchair, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_fork,
          R.drawable.img_fork, R.raw.spanish_fork, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_pot,
          R.drawable.img_pot, R.raw.spanish_pot, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_book,
          R.drawable.img_book, R.raw.spanish_book, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_teddy_bear,
          R.drawable.img_teddybear, R.raw.spanish_teddybear, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_pale,
          R.drawable.img_pale, R.raw.spanish_pale, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_pencil,
          R.drawable.img_pencil, R.raw.spanish_pencil, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_rubber_ducky,
          R.drawable.img_rubberducky, R.raw.spanish_rubberducky, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_saxophone,
          R.drawable.img_saxophone, R.raw.spanish_saxophone, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_flute,
          R.drawable.img_flute, R.raw.spanish_flute, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_xylophone,
          R.drawable.img_xylophone, R.raw.spanish_xylophone, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_cat,
          R.drawable.img_cat, R.raw.spanish_cat, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_turtle,
          R.drawable.img_turtle, R.raw.spanish_turtle, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_butterfly,
          R.drawable.img_butterfly, R.raw.spanish_butterfly, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_lamb,
          R.drawable.img_lamb, R.raw.spanish_lamb, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_elephant,
          R.drawable.img_elephant, R.raw.spanish_elephant, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_monkey,
          R.drawable.img_monkey, R.raw.spanish_monkey, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_frog,
          R.drawable.img_frog, R.raw.spanish_frog, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_rabbit,
          R.drawable.img_rabbit, R.raw.spanish_rabbit, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_lion,
          R.drawable.img_lion, R.raw.spanish_lion, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_pig,
          R.drawable.img_pig, R.raw.spanish_pig, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_giraffe,
          R.drawable.img_giraffe, R.raw.spanish_giraffe, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_tshirt,
          R.drawable.img_tshirt, R.raw.spanish_tshirt, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_skirt,
          R.drawable.img_skirt, R.raw.spanish_skirt, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_mittens,
          R.drawable.img_mittens, R.raw.spanish_mittens, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_scarf,
          R.drawable.img_scarf, R.raw.spanish_scarf, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_sunglasses,
          R.drawable.img_sunglasses, R.raw.spanish_sunglasses, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_hat,
          R.drawable.img_hat, R.raw.spanish_hat, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_stroller,
          R.drawable.img_stroller, R.raw.spanish_stroller, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_bicycle,
          R.drawable.img_bicycle, R.raw.spanish_bicycle, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_tricycle,
          R.drawable.img_tricycle, R.raw.spanish_tricycle, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_motorcyle,
          R.drawable.img_motorcyle, R.raw.spanish_motorcycle, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_eating,
          R.drawable.img_eating, R.raw.spanish_servilleta, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_boat,
          R.drawable.img_boat, R.raw.spanish_boat, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_train,
          R.drawable.img_train, R.raw.spanish_train, Constants.CATEGORY_TRANSPORTATION),
      new SlideEntry(R.string.word_crib,
          R.drawable.img_crib, R.raw.spanish_crib, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_bed,
          R.drawable.img_bed, R.raw.spanish_bed, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_sofa,
          R.drawable.img_sofa, R.raw.spanish_sofa, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_table,
          R.drawable.img_table, R.raw.spanish_table, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_chair,
          R.drawable.img_chair, R.raw.spanish_chair, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_house,
          R.drawable.img_house, R.raw.spanish_house, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_faucet,
          R.drawable.img_faucet, R.raw.spanish_faucet, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_bathtub,
          R.drawable.img_bathtub, R.raw.spanish_bathtub, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_cloud,
          R.drawable.img_cloud, R.raw.spanish_cloud, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_flower,
          R.drawable.img_flower, R.raw.spanish_flower, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_tree,
          R.drawable.img_tree, R.raw.spanish_tree, 104)
  };

  /**
   * Reduced word table used when the application reports the lite version. Its first entry has no
   * audio and the CATEGORY_LITE category. The constructor keeps that entry even under the category
   * filter, and mixSlides keeps it at index 0.
   */
  private SlideEntry[] SLIDE_DATA_ENTRIES_LITE = new SlideEntry[]{
      new SlideEntry(R.string.word_eyes,
          R.drawable.img_lite, null, Constants.CATEGORY_LITE),
      new SlideEntry(R.string.word_dog,
          R.drawable.img_dog, R.raw.spanish_dog, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_hair,
          R.drawable.img_hair, R.raw.spanish_hair, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_bread,
          R.drawable.img_bread, R.raw.spanish_bread, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_balloon,
          R.drawable.img_balloon, R.raw.spanish_balloon, Constants.CATEGORY_TOYS),
      new SlideEntry(R.string.word_hands,
          R.drawable.img_hands, R.raw.spanish_hands, Constants.CATEGORY_BODY),
      new SlideEntry(R.string.word_strawberry,
          R.drawable.img_strawberry, R.raw.spanish_strawberry, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_juice,
          R.drawable.img_juice, R.raw.spanish_juice, Constants.CATEGORY_FOOD),
      new SlideEntry(R.string.word_book,
          R.drawable.img_book, R.raw.spanish_book, Constants.CATEGORY_HOUSEHOLD),
      new SlideEntry(R.string.word_butterfly,
          R.drawable.img_butterfly, R.raw.spanish_butterfly, Constants.CATEGORY_ANIMALS),
      new SlideEntry(R.string.word_tricycle,
          R.drawable.img_tricycle, R.raw.spanish_tricycle, Constants.CATEGORY_TRANSPORTATION),
  };
  /**
   * Context used to build every ImageView in makeView. Its application context also supplies the
   * settings object.
   */
  private final Context ctx;
  /**
   * Application object read for the lite flag, the settings mode, the enabled categories, the
   * shuffle flag and the slide cap. numberOfSlides consults it on every call, so a change to its
   * settings alters the count without rebuilding SLIDE_ENTRIES.
   */
  private MyApplication app;

  /**
   * Table choice, category filtering and shuffling all happen once here. A later change in enabled
   * categories or in the shuffle flag only takes effect in a newly built adapter.
   */
  public SimpleEntryAdapter(Context ctx) {
    this.ctx = ctx;
    app = (MyApplication) ctx.getApplicationContext();

    ArrayList<SlideEntry> selectedSlides = new ArrayList<SlideEntry>();
    SlideEntry[] entries;

    // isLiteVersion decides the table here and again in mixSlides, so both readings must agree
    // while the adapter is being built.
    if (app.isLiteVersion()) {
      entries = SLIDE_DATA_ENTRIES_LITE;
    } else {
      entries = SLIDE_DATA_ENTRIES_FULL;
    }

    //make a list of chosen slides
    for (SlideEntry entry : entries) {
      // Under the category mode an entry is kept only if it is the lite entry or its category is
      // enabled. In every other mode the whole table is kept. For example, with only animals
      // enabled, the lite table yields its first entry followed by dog and butterfly.
      if (app.getSettings() == Constants.TLE_CATEGORIES) {
        if (entry.categoryId == Constants.CATEGORY_LITE
            || app.isCategoryEnabled(entry.categoryId)) {
          selectedSlides.add(entry);
        }
      } else {
        selectedSlides.add(entry);
      }
    }

    //make an array from list of selected slides
    SLIDE_ENTRIES = new SlideEntry[selectedSlides.size()];

    // Copies in list order, so the filtered slides keep their table order unless mixSlides runs
    // next.
    for (int i = 0; i < SLIDE_ENTRIES.length; i++) {
      SLIDE_ENTRIES[i] = selectedSlides.get(i);
    }

    // Shuffling runs only after SLIDE_ENTRIES is fully built, since mixSlides reads numberOfSlides
    // and swaps entries of that array in place.
    if (app.isRandom == 1) {
      mixSlides();
    }
  }

  /**
   * Shuffles the first numberOfSlides() entries in place by swapping each index with a randomly
   * drawn one. Entries past that count are neither moved nor drawn as swap targets.
   */
  private void mixSlides() {
    int N = numberOfSlides();

    /**
     * mix the images
     */
    int aux;
    SlideEntry tmp;

    // In the lite version index 0 is excluded both as a starting index and as a swap target, so
    // the first lite entry stays first after the shuffle.
    int start;
    if (app.isLiteVersion()) {
      start = 1;
    } else {
      start = 0;
    }

    //shuffle the array entries
    for (int i = start; i < N; i++) {
      tmp = SLIDE_ENTRIES[i];

      do {
        // Math.random() lies in [0, 1), so the product truncates to 0..999 and the modulo lands in
        // 0..N-1. For N = 7 and a draw of 0.4273 the value is 427 % 7 = 0, which the lite loop
        // rejects before drawing again.
        aux = (int) (Math.random() * 1000) % N;
      }
      // Get a number that's not 0 if lite version..
      while (app.isLiteVersion() && aux == 0);
      // Swap through tmp, which holds the old value at index i so that it can be written to aux
      // after index i is overwritten.
      SLIDE_ENTRIES[i] = SLIDE_ENTRIES[aux];
      SLIDE_ENTRIES[aux] = tmp;
    }
  }

  /**
   * Return the number of slides to show correct count
   */
  public int numberOfSlides() {
    // Under the engine mode the count is capped at app.totalCount. With 11 lite slides and a total
    // count of 5 it returns 5, and with a total count of 20 it returns 11. Other modes return
    // every selected slide.
    int numberOfSlides = 0;

    if (app.getSettings() == Constants.TLE_ALL) {
      numberOfSlides = SLIDE_ENTRIES.length;
    } else if (app.getSettings() == Constants.TLE_ENGINE) {
      // The comparison keeps the full length when the cap is at least as large, so the result
      // never exceeds the number of selected slides.
      if (SLIDE_ENTRIES.length <= app.totalCount) {
        numberOfSlides = SLIDE_ENTRIES.length;
      } else {
        numberOfSlides = app.totalCount;
      }
    } else {
      // settings != 100 or 102
      numberOfSlides = SLIDE_ENTRIES.length;
    }
    return numberOfSlides;
  }

  @Override
  public int getCount() {
    return numberOfSlides() * 1000;
  }

  @Override
  public SlideEntry getItem(int position) {
    // The modulo folds every position onto a slide. Position 2345 with 11 slides gives 2345 % 11 =
    // 2, the third slide, the same slide as positions 2, 13, 24 and so on.
    return SLIDE_ENTRIES[position % numberOfSlides()];
  }

  @Override
  public long getItemId(int position) {
    // Returns the slide index rather than the raw position. onItemSelected relies on this, storing
    // a value that indexes SLIDE_ENTRIES directly.
    return position % numberOfSlides();
  }

  /**
   * Returns the slide at the index stored by onItemSelected, the same object getItem returns for
   * the selected position.
   */
  SlideEntry getCurrent() {
    return SLIDE_ENTRIES[currentPosition];
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // id is getItemId(position): the slide index.
    currentPosition = (int) id;
  }

  /**
   * Leaves currentPosition unchanged, so getCurrent keeps returning the last selected slide.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Builds a new ImageView through makeView on every call and sets the image of the slide the
   * position maps to. convertView is not reused.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // index is used only for the log line below; the image itself comes from getItem, which
    // applies the same modulo.
    int index = position % numberOfSlides();
    ImageView v = (ImageView) makeView();
    v.setImageResource(getItem(position).mainImgId);
    System.out.println("View created, index:" + index);
    System.gc();
    return v;
  }

  /**
   * Used by getView and by a ViewSwitcher. FIT_XY stretches the drawable to the view's bounds
   * without keeping its aspect ratio, and the white background shows through any transparent
   * areas.
   */
  @Override
  public View makeView() {
    ImageView imageView = new ImageView(ctx);
    imageView.setBackgroundColor(Color.WHITE);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setLayoutParams(
        new Gallery.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT
        )
    );
    return imageView;
  }
}
