package com.brinoren.spanish;

/**
 * Immutable set of one slide's resource ids. audioId may be null, as in the lite list's first
 * entry.
 */
class SlideEntry {
  /**
   * string id of the word
   */
  final Integer animalNameId;
  /**
   * placeholder for main image drawable id
   */
  final Integer mainImgId;
  /**
   * raw id of the word's audio file
   */
  final Integer audioId;
  /**
   * category id
   */
  final Integer categoryId;

  public SlideEntry(Integer animalNameId, Integer mainImgId, Integer audioId, Integer categoryId) {
    this.animalNameId = animalNameId;
    this.mainImgId = mainImgId;
    this.audioId = audioId;
    this.categoryId = categoryId;
  }

}
