/*
 * Turns a tap on the output view into a close-up strip of nearby characters with their Morse
 * codes. It records where a touch goes down and up, and a release close to the press counts as a
 * tap. The tapped offset is stored in the activity's selectedIndex, playback stops, and the strip
 * replaces the keyboard and playback views. Text output takes up to 7 characters on each side.
 * Morse output takes up to 25, trims them to whole codes and decodes them. Each character becomes
 * a cell in the strip's row, the tapped one is coloured, and the row is scrolled toward it.
 */
package co.dravirel.morseconverter.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dravirel.morseconverter.R;

import unnamed.AppSettings;
import unnamed.ScreenInfo;

final class OutputTouchListener
  implements View.OnTouchListener
{
  final MainActivity activity;
  /**
   * Press and release coordinates in view pixels; only their differences are used.
   */
  float downX;
  float downY;
  float upX;
  float upY;
  /**
   * The inflater, the strip row and the screen metrics are looked up once at construction, so the
   * output scroll view must already contain its row when this listener is built.
   */
  LayoutInflater inflater;
  LinearLayout wordLayout;
  ScreenInfo screenInfo;
  
  OutputTouchListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
    this.downX = 0.0F;
    this.downY = 0.0F;
    this.upX = 0.0F;
    this.upY = 0.0F;
    this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.wordLayout = (LinearLayout)activity.outputScroll.findViewById(R.id.linear_layout);
    this.screenInfo = ScreenInfo.getInstance(activity);
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    try
    {
      switch (paramMotionEvent.getAction())
      {
      case MotionEvent.ACTION_DOWN: 
        this.downX = paramMotionEvent.getX();
        this.downY = paramMotionEvent.getY();
        break;
      case MotionEvent.ACTION_UP: 
        // Movement on each axis must lie in [-5, 5) pixels: a press at (100, 40) released at (104,
        // 37) is a tap, while one released at (95, 40) is not.
        this.upX = paramMotionEvent.getX();
        this.upY = paramMotionEvent.getY();
        // only a tap, not a drag, selects a character of the output
        if ((this.downX - this.upX >= -5.0F) && (this.downX - this.upX < 5.0F) && (this.downY - this.upY >= -5.0F) && (this.downY - this.upY < 5.0F))
        {
          Layout layout = ((TextView)paramView).getLayout();
          // Adding the scroll offsets turns the touch point into layout coordinates, so the offset
          // lookup still works after the output has been scrolled.
          float x = this.upX + activity.outputText.getScrollX();
          int line = layout.getLineForVertical((int)(this.upY + activity.outputText.getScrollY()));
          activity.selectedIndex = layout.getOffsetForHorizontal(line, x);
          int length = activity.outputText.getText().length();
          // A tap on empty output, or one that maps outside the text, stops here after storing
          // selectedIndex.
          if ((length > 0) && (activity.selectedIndex >= 0) && (activity.selectedIndex < length))
          {
            activity.stopPlayback();
            activity.keyboardPanel.setVisibility(View.GONE);
            activity.playbackLayout.setVisibility(View.GONE);
            activity.outputScroll.setVisibility(View.VISIBLE);
            if (!AppSettings.getInstance(activity).isTextToMorse())
            {
              // output is text: show the characters around the tapped one with their codes
              int start;
              if (activity.selectedIndex - 7 >= 0) {
                start = activity.selectedIndex - 7;
              } else {
                start = 0;
              }
              // The window reaches up to 7 characters either side, clamped to the text. With
              // selectedIndex 10 and length 12, start is 3, end is 12 and position is 7.
              int end = activity.selectedIndex + 7 <= length ? activity.selectedIndex + 7 : length;
              final int position = activity.selectedIndex - start;
              String excerpt = "" + activity.outputText.getText().subSequence(start, end);
              wordLayout.removeAllViews();
              for (int index = 0; index < excerpt.length(); index++)
              {
                View item = inflater.inflate(R.layout.vertical_view, null, false);
                // A space still adds a cell, left without text, so cell indexes stay equal to
                // excerpt indexes for the highlight and the scroll sum.
                if (excerpt.charAt(index) != ' ')
                {
                  ((TextView)item.findViewById(R.id.text1)).setText("" + excerpt.charAt(index));
                  ((TextView)item.findViewById(R.id.text2)).setText(activity.getTranslator().encodeChar(excerpt.charAt(index)));
                  // The coloured cell is the one before position; in the example above that is
                  // cell 6, which is output character 9.
                  if (index == position - 1)
                  {
                    ((TextView)item.findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    ((TextView)item.findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                  }
                }
                wordLayout.addView(item);
              }
              // Posting runs the scroll after this event is handled, once the new cells have been
              // added to the row.
              wordLayout.post(new Runnable()
              {
                @Override
                public void run()
                {
                  int offset = 0;
                  for (int index = 0; index < position; index++) {
                    offset += wordLayout.getChildAt(index).getMeasuredWidth();
                  }
                  // The cells before the target are summed and half the screen is subtracted. With
                  // 40 px cells and a 1080 px screen, position 7 gives 280 - 540 < 0, so there is
                  // no scroll; position 20 gives 800 - 540 = 260.
                  int scrollX = offset - screenInfo.widthPixels / 2;
                  if (scrollX > 0) {
                    activity.outputScroll.scrollTo(scrollX, 0);
                  }
                }
              });
              // Leaving here skips the Morse branch below.
              break;
            }
            // output is Morse code: show the codes around the tapped one with their characters
            int start;
            if (activity.selectedIndex - 25 >= 0) {
              start = activity.selectedIndex - 25;
            } else {
              start = 0;
            }
            int end;
            // With selectedIndex 30 and length 40, start is 5, end is 40 and position is 25.
            if (activity.selectedIndex + 25 <= length) {
              end = activity.selectedIndex + 25;
            } else {
              end = length;
            }
            int position = activity.selectedIndex - start;
            String excerpt = "" + activity.outputText.getText().subSequence(start, end);
            int skipped;
            if (start != 0)
            {
              // drop the partial code at the start of the excerpt
              skipped = 0;
              // Characters are removed from the front until a space leads, and each one is counted
              // in skipped. The space stays, so split later yields an empty first code. An excerpt
              // with no space would shrink to empty and throw.
              for (; excerpt.charAt(0) != ' '; excerpt = excerpt.substring(1, excerpt.length())) {
                skipped++;
              }
            }
            else
            {
              skipped = 0;
            }
            // String.split drops trailing empty strings, so the trailing space kept by this trim
            // adds no code.
            if (end != length) {
              // drop the partial code at the end of the excerpt
              for (; excerpt.charAt(excerpt.length() - 1) != ' '; excerpt = excerpt.substring(0, excerpt.length() - 1)) {}
            }
            // target becomes the tapped offset inside the trimmed excerpt; position 25 with 3
            // skipped gives 22.
            int target = position - skipped;
            String[] codes = excerpt.split(" ");
            boolean found = false;
            int consumed = 0;
            String letters = "";
            // consumed counts the characters covered so far, each code plus its space, and an
            // empty code adds one and a space letter. The first code whose total reaches target is
            // chosen. For ".- -..." with target 4, the totals run 3 then 8, so index 1 is chosen.
            for (int index = 0; index < codes.length; index++)
            {
              if (!codes[index].equals(""))
              {
                // Each non-empty code is decoded through the translator's code map and appended to
                // letters.
                letters = letters + activity.getTranslator().getCodeMap().get(codes[index]);
                consumed += codes[index].length() + 1;
              }
              else
              {
                letters = letters + " ";
                consumed++;
              }
              // from here on the target is the index of the tapped code
              if ((consumed >= target) && (!found))
              {
                found = true;
                target = index;
              }
            }
            // The cells are rebuilt as in the text branch, re-encoding each decoded letter.
            wordLayout.removeAllViews();
            for (int index = 0; index < letters.length(); index++)
            {
              View item = inflater.inflate(R.layout.vertical_view, null, false);
              if (letters.charAt(index) != ' ')
              {
                ((TextView)item.findViewById(R.id.text1)).setText("" + letters.charAt(index));
                ((TextView)item.findViewById(R.id.text2)).setText(activity.getTranslator().encodeChar(letters.charAt(index)));
                // Here the cell whose index equals the chosen code index is coloured, using the
                // chosen-text colour rather than the accent colour.
                if (index == target)
                {
                  ((TextView)item.findViewById(R.id.text1)).setTextColor(ContextCompat.getColor(activity, R.color.colorChoosedText));
                  ((TextView)item.findViewById(R.id.text2)).setTextColor(ContextCompat.getColor(activity, R.color.colorChoosedText));
                }
              }
              wordLayout.addView(item);
            }
            // The target is copied into a final local so the posted Runnable can read it.
            final int targetIndex = target;
            wordLayout.post(new Runnable()
            {
              @Override
              public void run()
              {
                int offset = 0;
                for (int index = 0; index < targetIndex; index++) {
                  offset += wordLayout.getChildAt(index).getMeasuredWidth();
                }
                int scrollX = offset - screenInfo.widthPixels / 2;
                if (scrollX > 0) {
                  activity.outputScroll.scrollTo(scrollX, 0);
                }
              }
            });
          }
        }
        break;
      default: 
        break;
      }
    }
    catch (Exception localException) {}
    // Any exception above, such as getLayout returning null before layout, is caught and dropped.
    // The method then returns false, so the view still handles the touch itself.
    return false;
  }
}
